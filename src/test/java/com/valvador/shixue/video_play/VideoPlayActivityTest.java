package com.valvador.shixue.video_play;

import android.content.Intent;

import com.valvador.shixue.R;
import com.valvador.shixue.video_play.widget.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @Test
    public void playsVideoInJiaoziPlayer() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "preview.mp4");
        Files.write(video.toPath(), "video bytes of a homework".getBytes("UTF-8"));
        VideoPlayActivity activity = open(video.getPath());

        MyJzvdStd player = activity.findViewById(R.id.jz_video);
        assertEquals(video.getPath(), player.jzDataSource.getCurrentUrl());
        // the start button was pressed: the player prepares the file
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        activity.findViewById(R.id.iv_record_close).performClick();
        assertTrue(activity.isFinishing());
    }

    private VideoPlayActivity open(String videoPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videoPath", videoPath).putExtra("coverPath", "");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }
}
