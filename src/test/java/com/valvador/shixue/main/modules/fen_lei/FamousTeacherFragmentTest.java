/*
 * Hosts FamousTeacherFragment in a test activity and checks the teacher list, the works list of
 * the selected teacher, opening a work, and paging. The class-wide h1400dp qualifier gives a
 * screen tall enough for every work row to be laid out, so texts can read them all. The paging
 * test overrides it with h600dp so the list scrolls and can be pulled up. Lessons added through
 * the lessons field are passed to removeAll after every test.
 */
package com.valvador.shixue.main.modules.fen_lei;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.shixue.R;
import com.valvador.shixue.TestSupport;
import com.valvador.shixue.main.modules.fen_lei.fragment.FamousTeacherFragment;
import com.valvador.shixue.main.modules.mine.MineTestKit;
import com.valvador.shixue.video_play.Lessons;
import com.valvador.shixue.video_play.TenCentSuperVideoPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.nextStarted;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.tap;
import static com.valvador.shixue.main.modules.fen_lei.AreaTestViews.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * FamousTeacherFragment (the teacher tab of FenLeiFragment): the teachers, and the works of the
 * one selected. A tall screen lays out every work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class FamousTeacherFragmentTest {

    private final Lessons lessons = new Lessons();

    @After
    public void removeLessons() {
        lessons.removeAll();
    }

    @Test
    public void showsTheTeachersAndTheWorksOfTheSelectedOne() {
        AreaTestViews.loginAsNewStudent();
        AppCompatActivity host = AreaTestViews.host(FamousTeacherFragment.newInstance());
        RecyclerView works = host.findViewById(R.id.rv_author_work);
        TestSupport.waitFor(() -> works.getAdapter() != null);
        AreaTestViews.settle();
        View teachers = host.findViewById(R.id.rv_famous_teacher);
        // No teacher has been tapped yet, so the works shown are those of the first teacher in the
        // list, 王老师.
        assertEquals(asList("王老师", "李老师"), texts(teachers, R.id.tv_teacher_name));
        assertEquals(asList("楷书临帖直播", "楷书结构精讲", "楷书基本笔画", "书法常识合集", "钢笔字二十讲", "钢笔字答疑"),
                texts(works, R.id.tv_title));

        tap(teachers, "李老师");
        // The works reload asynchronously after the tap, so the test waits for a title of 李老师's
        // before comparing the full list.
        TestSupport.waitFor(() -> texts(works, R.id.tv_title).contains("山水画入门"));
        assertEquals(asList("山水画写生", "山水画进阶（会员专享）", "国画的三大门类", "山水画入门", "花鸟画的题款"), texts(works, R.id.tv_title));

        tap(works, "山水画入门");
        Intent next = nextStarted();
        assertEquals(TenCentSuperVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v4", next.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void pullingUpLoadsTheNextPageOfWorksAndAnotherTeacherStartsAfresh() {
        AreaTestViews.loginAsNewStudent();
        // Together with 王老师's six base works these make 16. The first page holds 10 and the second
        // page brings the remaining 6, which the waits below rely on.
        for (int i = 1; i <= 10; i++) {
            lessons.text("练字第" + i + "课");
        }
        AppCompatActivity host = AreaTestViews.host(FamousTeacherFragment.newInstance());
        RecyclerView works = host.findViewById(R.id.rv_author_work);
        TestSupport.waitFor(() -> works.getAdapter() != null);
        AreaTestViews.settle();
        assertEquals(10, works.getAdapter().getItemCount());

        // Scrolls to the tenth and last loaded row before the pull-up gesture on the refresh
        // layout.
        works.scrollToPosition(9);
        AreaTestViews.settle();
        MineTestKit.pullUp(host.findViewById(R.id.refresh_layout));
        TestSupport.waitFor(() -> works.getAdapter().getItemCount() == 16);

        tap(host.findViewById(R.id.rv_famous_teacher), "李老师");
        // Selecting another teacher replaces the list instead of appending to it. The test waits
        // until the count leaves 16, then expects exactly 李老师's five works.
        TestSupport.waitFor(() -> works.getAdapter().getItemCount() != 16);
        assertEquals(5, works.getAdapter().getItemCount());
    }
}
