/*
 * Hosts a single FreeLessonFragment in R.id.free_lesson_container, opened with the column id
 * "free_lesson" and an empty description. The activity itself holds no list logic.
 */
package com.valvador.shixue.main.modules.home;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.valvador.shixue.R;
import com.valvador.shixue.base.XShiBaseMvpActivity;
import com.valvador.shixue.main.modules.home.fragment.FreeLessonFragment;

/**
 * @desc 免费专栏
 */
public class FreeLessonActivity extends XShiBaseMvpActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FreeLessonActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        ViewDataBinding binding = getDataBinding();
        // The container lookup stops a second fragment from being added when the activity is
        // re-created and the fragment manager has already restored the old one.
        if (binding != null && getSupportFragmentManager().findFragmentById(R.id.free_lesson_container) == null) {
            FreeLessonFragment fragment = FreeLessonFragment.newInstance("free_lesson", "");
            getSupportFragmentManager().beginTransaction().add(R.id.free_lesson_container, fragment).commit();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_free_lesson;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }
}
