/*
 * Turns a layout resource id plus a root view into the matching data binding object for the 23
 * layouts listed here, and answers the reverse lookups a DataBinderMapper must provide. A resource
 * id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 23.
 * getDataBinder switches on that code, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the binding class. getLayoutId goes the other way, from
 * tag to resource id. All tables are static, filled once in static initializers and only read
 * afterwards.
 */
package com.valvador.shixue;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.databinding.ActivityAdPicListBindingImpl;
import com.valvador.shixue.databinding.ActivityAdWebBindingImpl;
import com.valvador.shixue.databinding.ActivityAuthorPageBindingImpl;
import com.valvador.shixue.databinding.ActivityEduCertBindingImpl;
import com.valvador.shixue.databinding.ActivityEduCertDetailBindingImpl;
import com.valvador.shixue.databinding.ActivityFamousTeacherBindingImpl;
import com.valvador.shixue.databinding.ActivityFollowMoreBindingImpl;
import com.valvador.shixue.databinding.ActivityFreeLessonBindingImpl;
import com.valvador.shixue.databinding.ActivityImageTextDetailBindingImpl;
import com.valvador.shixue.databinding.ActivityLiveAdvanceBindingImpl;
import com.valvador.shixue.databinding.ActivityLivePullBindingImpl;
import com.valvador.shixue.databinding.ActivityLivePullLandscapeBindingImpl;
import com.valvador.shixue.databinding.ActivityLivePushBindingImpl;
import com.valvador.shixue.databinding.ActivityMineLiveBindingImpl;
import com.valvador.shixue.databinding.ActivityOffLineTrainingBindingImpl;
import com.valvador.shixue.databinding.ActivityOffLineTrainingDetailBindingImpl;
import com.valvador.shixue.databinding.ActivityVipBenefitBindingImpl;
import com.valvador.shixue.databinding.FragmentAuthorWorksBindingImpl;
import com.valvador.shixue.databinding.FragmentFollowBindingImpl;
import com.valvador.shixue.databinding.FragmentFreeLessonBindingImpl;
import com.valvador.shixue.databinding.FragmentLiveVideoBindingImpl;
import com.valvador.shixue.databinding.FragmentMasterLessonBindingImpl;
import com.valvador.shixue.databinding.FragmentRecommendBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes begin at 1 because SparseIntArray.get returns 0 for an absent key, so 0 stays free
   * to mean "not one of these layouts" in the getDataBinder checks.
   */
  private static final int LAYOUT_ACTIVITYADPICLIST = 1;

  private static final int LAYOUT_ACTIVITYADWEB = 2;

  private static final int LAYOUT_ACTIVITYAUTHORPAGE = 3;

  private static final int LAYOUT_ACTIVITYEDUCERT = 4;

  private static final int LAYOUT_ACTIVITYEDUCERTDETAIL = 5;

  private static final int LAYOUT_ACTIVITYFAMOUSTEACHER = 6;

  private static final int LAYOUT_ACTIVITYFOLLOWMORE = 7;

  private static final int LAYOUT_ACTIVITYFREELESSON = 8;

  private static final int LAYOUT_ACTIVITYIMAGETEXTDETAIL = 9;

  private static final int LAYOUT_ACTIVITYLIVEADVANCE = 10;

  private static final int LAYOUT_ACTIVITYLIVEPULL = 11;

  private static final int LAYOUT_ACTIVITYLIVEPULLLANDSCAPE = 12;

  private static final int LAYOUT_ACTIVITYLIVEPUSH = 13;

  private static final int LAYOUT_ACTIVITYMINELIVE = 14;

  private static final int LAYOUT_ACTIVITYOFFLINETRAINING = 15;

  private static final int LAYOUT_ACTIVITYOFFLINETRAININGDETAIL = 16;

  private static final int LAYOUT_ACTIVITYVIPBENEFIT = 17;

  private static final int LAYOUT_FRAGMENTAUTHORWORKS = 18;

  private static final int LAYOUT_FRAGMENTFOLLOW = 19;

  private static final int LAYOUT_FRAGMENTFREELESSON = 20;

  private static final int LAYOUT_FRAGMENTLIVEVIDEO = 21;

  private static final int LAYOUT_FRAGMENTMASTERLESSON = 22;

  private static final int LAYOUT_FRAGMENTRECOMMEND = 23;

  /**
   * Keys are R.layout resource ids and values the local codes 1 to 23; the initial capacity equals
   * the 23 entries put below, so the array need not grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Runs once when the class is loaded, before any getDataBinder call can read the table. A
    // layout with a case in the switch but no entry here is never bound, because its resource id
    // maps to 0 and falls through to null. Each layout therefore needs three matching pieces: an
    // entry here, a case below, and a tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_ad_pic_list, LAYOUT_ACTIVITYADPICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_ad_web, LAYOUT_ACTIVITYADWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_author_page, LAYOUT_ACTIVITYAUTHORPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_edu_cert, LAYOUT_ACTIVITYEDUCERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_edu_cert_detail, LAYOUT_ACTIVITYEDUCERTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_famous_teacher, LAYOUT_ACTIVITYFAMOUSTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_follow_more, LAYOUT_ACTIVITYFOLLOWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_free_lesson, LAYOUT_ACTIVITYFREELESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_image_text_detail, LAYOUT_ACTIVITYIMAGETEXTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_live_advance, LAYOUT_ACTIVITYLIVEADVANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_live_pull, LAYOUT_ACTIVITYLIVEPULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_live_pull_landscape, LAYOUT_ACTIVITYLIVEPULLLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_live_push, LAYOUT_ACTIVITYLIVEPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_mine_live, LAYOUT_ACTIVITYMINELIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_off_line_training, LAYOUT_ACTIVITYOFFLINETRAINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_off_line_training_detail, LAYOUT_ACTIVITYOFFLINETRAININGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.activity_vip_benefit, LAYOUT_ACTIVITYVIPBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.fragment_author_works, LAYOUT_FRAGMENTAUTHORWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.fragment_free_lesson, LAYOUT_FRAGMENTFREELESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.fragment_live_video, LAYOUT_FRAGMENTLIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.fragment_master_lesson, LAYOUT_FRAGMENTMASTERLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valvador.shixue.R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
  }

  /**
   * A two-step lookup followed by a tag check. Example: layoutId = R.layout.activity_ad_web maps
   * to local code 2 and the switch enters LAYOUT_ACTIVITYADWEB. If the view's tag is
   * "layout/activity_ad_web_0", an ActivityAdWebBindingImpl is built over that view. A resource id
   * not registered above yields 0, and the method returns null without touching the view, so even
   * a null view is accepted in that case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key gives 0 rather than an exception, which the next check relies on.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go further. For them the view must be non-null, since getTag is
    // called on it directly.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout, so this is a hard failure rather
      // than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every code from 1 to 23 has its own case, and every case either returns or throws. No
      // registered layout therefore reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADPICLIST: {
          // The constant sits on the left of equals, so a tag of any type is compared without a
          // cast; a non-String tag or a different string simply fails the match. The same pattern
          // repeats in every case below, each with its own layout's tag.
          if ("layout/activity_ad_pic_list_0".equals(tag)) {
            // The binding is built over the view passed in, and component is handed through
            // unchanged.
            return new ActivityAdPicListBindingImpl(component, view);
          }
          // The message carries the received tag, so a view inflated from a different layout can
          // be identified.
          throw new IllegalArgumentException("The tag for activity_ad_pic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADWEB: {
          if ("layout/activity_ad_web_0".equals(tag)) {
            return new ActivityAdWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHORPAGE: {
          if ("layout/activity_author_page_0".equals(tag)) {
            return new ActivityAuthorPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_author_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDUCERT: {
          if ("layout/activity_edu_cert_0".equals(tag)) {
            return new ActivityEduCertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edu_cert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDUCERTDETAIL: {
          if ("layout/activity_edu_cert_detail_0".equals(tag)) {
            return new ActivityEduCertDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edu_cert_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMOUSTEACHER: {
          if ("layout/activity_famous_teacher_0".equals(tag)) {
            return new ActivityFamousTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_famous_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWMORE: {
          if ("layout/activity_follow_more_0".equals(tag)) {
            return new ActivityFollowMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFREELESSON: {
          if ("layout/activity_free_lesson_0".equals(tag)) {
            return new ActivityFreeLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_free_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGETEXTDETAIL: {
          if ("layout/activity_image_text_detail_0".equals(tag)) {
            return new ActivityImageTextDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_text_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEADVANCE: {
          if ("layout/activity_live_advance_0".equals(tag)) {
            return new ActivityLiveAdvanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_advance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPULL: {
          if ("layout/activity_live_pull_0".equals(tag)) {
            return new ActivityLivePullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_pull is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPULLLANDSCAPE: {
          if ("layout/activity_live_pull_landscape_0".equals(tag)) {
            return new ActivityLivePullLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_pull_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPUSH: {
          if ("layout/activity_live_push_0".equals(tag)) {
            return new ActivityLivePushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_push is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINELIVE: {
          if ("layout/activity_mine_live_0".equals(tag)) {
            return new ActivityMineLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINETRAINING: {
          if ("layout/activity_off_line_training_0".equals(tag)) {
            return new ActivityOffLineTrainingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_off_line_training is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINETRAININGDETAIL: {
          if ("layout/activity_off_line_training_detail_0".equals(tag)) {
            return new ActivityOffLineTrainingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_off_line_training_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPBENEFIT: {
          if ("layout/activity_vip_benefit_0".equals(tag)) {
            return new ActivityVipBenefitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_benefit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHORWORKS: {
          if ("layout/fragment_author_works_0".equals(tag)) {
            return new FragmentAuthorWorksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_author_works is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOW: {
          if ("layout/fragment_follow_0".equals(tag)) {
            return new FragmentFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREELESSON: {
          if ("layout/fragment_free_lesson_0".equals(tag)) {
            return new FragmentFreeLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEVIDEO: {
          if ("layout/fragment_live_video_0".equals(tag)) {
            return new FragmentLiveVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMASTERLESSON: {
          if ("layout/fragment_master_lesson_0".equals(tag)) {
            return new FragmentMasterLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_master_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMEND: {
          if ("layout/fragment_recommend_0".equals(tag)) {
            return new FragmentRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every registered
    // code returns or throws above.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views. A null or empty array gives null at
   * once. For a registered layout it only checks that the first view carries a tag and throws if
   * not. No binding is constructed here, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, which would otherwise throw on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and the other elements are never read, so they may be null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view tag back to its layout resource id. Example: "layout/fragment_follow_0" gives
   * R.layout.fragment_follow. A null tag, or any string not among the 23 keys, gives 0, the same
   * "unknown" value the getDataBinder path uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here triggers initialization of InnerLayoutIdLookup, so its map is built on
    // the first tag lookup rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing; unboxing a missing entry directly would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only local id 0 is registered, giving "_all". SparseArray.get returns null for any other id,
   * and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list of three new mapper instances on every call, in a fixed order. The list is
   * mutable and belongs to the caller; nothing is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.torlatix.lib_base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable id to name, built on first use in convertBrIdToString. The
   * SparseArray is sized for 2 but receives a single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Key 0 is the value of BR._all, so the two classes must stay in step if more variables are
      // added.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource-id table read by getLayoutId. Its keys are the same strings getDataBinder
   * compares against the view tag, and its values are the same R.layout ids registered in
   * INTERNAL_LAYOUT_ID_LOOKUP. A tag found here therefore maps back to a layout that getDataBinder
   * accepts with that tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity equals the 23 entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is "layout/" plus the layout name plus "_0". A key spelled differently from the
      // matching getDataBinder case would make getLayoutId and getDataBinder disagree about that
      // layout.
      sKeys.put("layout/activity_ad_pic_list_0", com.valvador.shixue.R.layout.activity_ad_pic_list);
      sKeys.put("layout/activity_ad_web_0", com.valvador.shixue.R.layout.activity_ad_web);
      sKeys.put("layout/activity_author_page_0", com.valvador.shixue.R.layout.activity_author_page);
      sKeys.put("layout/activity_edu_cert_0", com.valvador.shixue.R.layout.activity_edu_cert);
      sKeys.put("layout/activity_edu_cert_detail_0", com.valvador.shixue.R.layout.activity_edu_cert_detail);
      sKeys.put("layout/activity_famous_teacher_0", com.valvador.shixue.R.layout.activity_famous_teacher);
      sKeys.put("layout/activity_follow_more_0", com.valvador.shixue.R.layout.activity_follow_more);
      sKeys.put("layout/activity_free_lesson_0", com.valvador.shixue.R.layout.activity_free_lesson);
      sKeys.put("layout/activity_image_text_detail_0", com.valvador.shixue.R.layout.activity_image_text_detail);
      sKeys.put("layout/activity_live_advance_0", com.valvador.shixue.R.layout.activity_live_advance);
      sKeys.put("layout/activity_live_pull_0", com.valvador.shixue.R.layout.activity_live_pull);
      sKeys.put("layout/activity_live_pull_landscape_0", com.valvador.shixue.R.layout.activity_live_pull_landscape);
      sKeys.put("layout/activity_live_push_0", com.valvador.shixue.R.layout.activity_live_push);
      sKeys.put("layout/activity_mine_live_0", com.valvador.shixue.R.layout.activity_mine_live);
      sKeys.put("layout/activity_off_line_training_0", com.valvador.shixue.R.layout.activity_off_line_training);
      sKeys.put("layout/activity_off_line_training_detail_0", com.valvador.shixue.R.layout.activity_off_line_training_detail);
      sKeys.put("layout/activity_vip_benefit_0", com.valvador.shixue.R.layout.activity_vip_benefit);
      sKeys.put("layout/fragment_author_works_0", com.valvador.shixue.R.layout.fragment_author_works);
      sKeys.put("layout/fragment_follow_0", com.valvador.shixue.R.layout.fragment_follow);
      sKeys.put("layout/fragment_free_lesson_0", com.valvador.shixue.R.layout.fragment_free_lesson);
      sKeys.put("layout/fragment_live_video_0", com.valvador.shixue.R.layout.fragment_live_video);
      sKeys.put("layout/fragment_master_lesson_0", com.valvador.shixue.R.layout.fragment_master_lesson);
      sKeys.put("layout/fragment_recommend_0", com.valvador.shixue.R.layout.fragment_recommend);
    }
  }
}
