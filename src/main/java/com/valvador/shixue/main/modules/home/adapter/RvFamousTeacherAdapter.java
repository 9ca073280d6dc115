/*
 * Builds an alphabetical teacher list with letter dividers. refreshData merges new teachers into
 * an accumulated list, sorts it by the beans' natural order, and rebuilds the shown list with a
 * divider before each run of the same first letter. Teacher rows show an avatar, name, remark and
 * flags, and open the author page on tap. getPosByLetter finds the shown index of a letter's first
 * row.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.AuthorPageActivity;
import com.valvador.shixue.main.modules.home.response.bean.FamousTeacherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * description : 名师栏目适配器
 */
public class RvFamousTeacherAdapter
        extends BaseMultiItemQuickAdapter<FamousTeacherBean, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Teachers build up across refreshData calls; nothing in this class clears this list.
     */
    private List<FamousTeacherBean> originList;

    public RvFamousTeacherAdapter() {
        super(null);
        // TYPE_DIVIDE rows are letter dividers and TYPE_TEACHER rows are teachers. refreshData sets these types
        // itself.
        addItemType(FamousTeacherBean.TYPE_DIVIDE, R.layout.layout_item_famous_teacher_divide);
        addItemType(FamousTeacherBean.TYPE_TEACHER, R.layout.layout_item_famous_teacher);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, FamousTeacherBean bean) {
        switch (holder.getItemViewType()) {
            case FamousTeacherBean.TYPE_DIVIDE:
                holder.setText(R.id.item_famous_teacher_tv_divide, bean.getAuthorName());
                break;

            case FamousTeacherBean.TYPE_TEACHER:
                ImageView avatarV = holder.getView(R.id.item_famous_teacher_iv_avatar);
                // The corner radius is passed as 5 directly, without dp conversion.
                ImgLoader.INSTANCE.loadCornerImage(bean.getAuthorHeadUrl(), avatarV, 5);
                holder.setText(R.id.item_famous_teacher_tv_name, bean.getAuthorName());
                // A null or empty remark shows the placeholder text instead.
                holder.setText(R.id.item_famous_teacher_tv_desc, TextUtils.isEmpty(bean.getRemark()) ?
                        "暂无简介" : bean.getRemark());
                // The verified flag and the live icon each show only when their field is exactly
                // "1".
                holder.setGone(R.id.item_famous_teacher_iv_flag, !"1".equals(bean.getAuthentication()));
                holder.setGone(R.id.item_follow_user_iv_live, !"1".equals(bean.getLiveStatus()));

                // The author page is opened with the teacher's getAuthorTel value.
                holder.itemView.setOnClickListener(v -> AuthorPageActivity.start(getContext(), bean.getAuthorTel()));
                break;
        }
    }

    public void refreshData(List<FamousTeacherBean> list) {
        if (originList == null) {
            originList = new ArrayList<>();
        }
        // Only entries that are not already held are appended.
        if (list != null) {
            for (FamousTeacherBean item : list) {
                // Duplicate detection relies on FamousTeacherBean.equals.
                if (!originList.contains(item)) {
                    originList.add(item);
                }
            }
        }

        // Grouping below depends on this order keeping beans with equal first letters together; if
        // it does not, a letter gets more than one divider.
        Collections.sort(originList);//根據字母排序
        int oLen = originList.size();

        String tmpLetter = null;
        List<FamousTeacherBean> newList = new ArrayList<>();
        for (int i = 0; i < oLen; i++) {
            FamousTeacherBean bean = originList.get(i);
            String currentLetter = bean.getFirstLetter();
            // A null tmpLetter forces a divider before the first teacher. For example, sorted
            // letters A, A, B become divider A, teacher, teacher, divider B, teacher, which is
            // five rows. A null first letter sets tmpLetter back to null, so the next teacher
            // starts a new divider.
            if (tmpLetter == null || !tmpLetter.equals(currentLetter)) {
                FamousTeacherBean divideBean = new FamousTeacherBean(FamousTeacherBean.TYPE_DIVIDE);
                // A divider carries its letter in authorName, which the divider layout shows.
                divideBean.setAuthorName(currentLetter);
                newList.add(divideBean);
                tmpLetter = currentLetter;
            }
            // The stored beans themselves are marked as teacher rows so they pick the teacher
            // layout.
            bean.setTeacherType(FamousTeacherBean.TYPE_TEACHER);
            newList.add(bean);
        }
        // The adapter's data is replaced wholesale with the rebuilt list, dividers included.
        setNewInstance(newList);
    }

    public int getPosByLetter(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return -1;
        }
        // The scan runs over the shown list, so the returned index counts divider rows too. It
        // returns -1 for an empty letter or when nothing matches.
        int len = getData().size();
        for (int s = 0; s < len; s++) {
            if (letter.equals(getData().get(s).getFirstLetter())) {
                return s;
            }
        }
        return -1;
    }

}
