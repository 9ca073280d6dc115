package com.valvador.shixue.main.modules.home;

import com.torlatix.lib_base.ui.activity.PageStatisticsUtils;
import com.torlatix.lib_db.db.entity.StayTimeInfo;
import com.torlatix.lib_db.db.table_manager.StayTimeInfoManager;
import com.valvador.shixue.R;
import com.valvador.shixue.XShiMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen writes how long the home and my-study tabs were shown when they are left. */
@RunWith(RobolectricTestRunner.class)
public class StayTimeRecordTest {

    @Before
    public void login() throws Exception {
        HomeScreensKit.loginAsNewStudent();
        // PageStatisticsUtils keeps the context it was first made with; an earlier test's
        // application would take the records into that test's database.
        Field instance = PageStatisticsUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static List<StayTimeInfo> records() {
        return StayTimeInfoManager.getInstance(RuntimeEnvironment.getApplication()).query();
    }

    /** Lets at least two seconds pass on the screen (looper clock and wall clock alike). */
    private static void stay() throws InterruptedException {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(2000);
    }

    private static void assertRecord(StayTimeInfo record, String label, String type) {
        assertEquals(label, record.getLabelName());
        assertEquals("module", record.getLabelType());
        assertEquals(type, record.getResourceType());
        assertTrue("seconds shown: " + record.getTimeConsuming(),
                record.getTimeConsuming() >= 2 && record.getTimeConsuming() < 600);
    }

    @Test
    public void leavingTheHomeOrMyStudyTabWritesTheTimeItWasShown() throws Exception {
        XShiMainActivity main = Robolectric.buildActivity(XShiMainActivity.class).setup().get();
        HomeScreensKit.settle();
        int before = records().size();

        stay();
        main.findViewById(R.id.bm_my_study).performClick();
        HomeScreensKit.settle();
        List<StayTimeInfo> written = records();
        assertEquals(before + 1, written.size());
        assertRecord(written.get(before), "首页", "index");

        stay();
        main.findViewById(R.id.bm_fen_lei).performClick();
        HomeScreensKit.settle();
        written = records();
        assertEquals(before + 2, written.size());
        assertRecord(written.get(before + 1), "我的学习", "MyStudyIndex");
    }
}
