/*
 * Shows a vertical list of lesson entries given to the fragment when it is created. newInstance
 * stores the list in the arguments, and initData reads it back and passes it to
 * AlbumLessonAdapter. updateData can replace the list later. showAlbumLesson creates the adapter
 * once and afterwards only pushes new data into it.
 */
package com.valvador.shixue.main.modules.fen_lei.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.ui.fragment.BaseMvpFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.fen_lei.adapter.AlbumLessonAdapter;
import com.valvador.shixue.main.modules.fen_lei.response.PageListResponse;

import java.util.ArrayList;
import java.util.List;

public class LessonFragment extends BaseMvpFragment {
    private static final String EXTRA_DATA = "dataBeans";
    private AlbumLessonAdapter mAlbumLessonAdapter;
    private List<PageListResponse.DataBean.ChildrenBean> mDataBeans;
    private RecyclerView mRvAlbumLesson;

    /**
     * The cast requires the caller's list to be an ArrayList, or it throws ClassCastException. The
     * list is stored under the key initData reads.
     */
    public static LessonFragment newInstance(List<PageListResponse.DataBean.ChildrenBean> dataBeans) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_DATA, (ArrayList<? extends Parcelable>) dataBeans);
        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments mDataBeans stays null and the adapter is built with null. It needs
     * mRvAlbumLesson, so initView must run first.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataBeans = bundle.getParcelableArrayList(EXTRA_DATA);
        }
        showAlbumLesson();
    }

    @Override
    public void initView() {
        mRvAlbumLesson = $(R.id.rv_album_lesson);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvAlbumLesson.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initEvent() {

    }

    /**
     * The first call creates and attaches the adapter; later calls only hand it the current list.
     */
    private void showAlbumLesson() {
        if (mAlbumLessonAdapter == null) {
            mAlbumLessonAdapter = new AlbumLessonAdapter(getActivity(), mDataBeans);
            mRvAlbumLesson.setAdapter(mAlbumLessonAdapter);
        } else {
            mAlbumLessonAdapter.updateCommentData(mDataBeans);
        }
    }

    public void updateData(List<PageListResponse.DataBean.ChildrenBean> dataBeans) {
        mDataBeans = dataBeans;
        showAlbumLesson();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_layout_lesson;
    }
}
