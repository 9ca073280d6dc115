/*
 * Builds ten in-memory question-and-answer message records and shows them in a vertical
 * RecyclerView once the lazily loaded view is ready. onRealViewLoaded looks up the views and calls
 * createData, which hands the list to showMessageAdapter. That method creates MessageAdapter on
 * the first call and swaps the list in on later ones. Each row's holder binds avatar, name, hint,
 * times and counts, hides the status dot for read rows, and forwards clicks on unread rows to the
 * adapter's listener.
 */
package com.valvador.shixue.main.modules.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torlatix.lib_base.helpers.TimeHelper;
import com.torlatix.lib_base.ui.fragment.LazyBaseMvpFragment;
import com.torlatix.lib_base.views.EmptyView;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.img_loader.ImgLoader;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.mine.response.AskAnswerMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 :  问答消息
 */
public class AskMessageFragment extends LazyBaseMvpFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvAskMessage;
    private EmptyView mEmptyView;

    private static final int PAGE_SIZE = 10;

    private int mPage = 0;

    private MessageAdapter mMessageAdapter;

    /**
     * The bundle carries no values; it only gives the fragment a non-null arguments object.
     */
    public static AskMessageFragment newInstance() {
        Bundle bundle = new Bundle();
        AskMessageFragment fragment = new AskMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onRealViewLoaded() {
        // These lookups must come before createData, since showMessageAdapter uses mRvAskMessage
        // right away.
        mRefreshLayout = $(R.id.refresh_layout);
        mRvAskMessage = $(R.id.rv_ask_message);
        mEmptyView = $(R.id.empty_view);
        createData();
    }


    /**
     * 创建假数据
     */
    private void createData() {
        // Every record gets the same text, avatar, counts and times; only isRead and state vary
        // with the index.
        List<AskAnswerMessageModel> dataBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            AskAnswerMessageModel dataBean = new AskAnswerMessageModel();
            dataBean.setHeadUrl("https://avatar.example/mobile/avatar/20200921/android/e6c4772a-b3d0-4d91-9d8a-8fa62470ba21.jpg");
            dataBean.setSalary(1000);
            dataBean.setAnswer(465);
            dataBean.setNickName("王小明");
            dataBean.setCreateTime(1596168000000L);
            // i % 4 == 0 marks rows 0, 4 and 8 as read ("0"), so their status dot is hidden; the
            // other seven show it and accept clicks.
            dataBean.setIsRead(i % 4 == 0 ? "0" : "1");
            dataBean.setTitle("多元生态化盈利模式：100%提升竞争冲击力");
            dataBean.setUserOperatorTime(1603189477000L);
            dataBean.setAnswerInfo("为什么消费者没有第一时间选择你？主要还是因为你没有注重品牌建设");
            // i % 3 == 0 gives rows 0, 3, 6 and 9 the "answer" hint and the remaining six the
            // "invite" hint.
            dataBean.setState(i % 3 == 0 ? "answer" : "invite");
            dataBeans.add(dataBean);
        }

        showMessageAdapter(dataBeans);
    }


    /**
     * 显示消息列表
     */
    private void showMessageAdapter(List<AskAnswerMessageModel> dataBeans) {
        // The layout manager and adapter are attached only once; a later call keeps the adapter
        // and replaces its list, which rebinds every row.
        if (mMessageAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRvAskMessage.setLayoutManager(layoutManager);
            mMessageAdapter = new MessageAdapter(getActivity(), dataBeans);
            mRvAskMessage.setAdapter(mMessageAdapter);
        } else {
            mMessageAdapter.updateData(dataBeans);
        }
        // Runs on both branches, so each call replaces the previous listener; the adapter calls it
        // only for rows whose isRead is not "0".
        mMessageAdapter.setOnClickIteListener(new MessageAdapter.ClickItemListener() {
            @Override
            public void clickItem(int clickPosition) {
            }
        });
    }


    /**
     * 消息列表适配器
     */
    static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

        private Context mContext;
        /**
         * Held by reference: the adapter reads whatever list it was last given, and getItemCount
         * takes its size through CollectionUtil.size.
         */
        private List<AskAnswerMessageModel> mDataBeans;
        private ClickItemListener mClickIteListener;

        public MessageAdapter(Context context, List<AskAnswerMessageModel> dataBeans) {
            mContext = context;
            mDataBeans = dataBeans;
        }

        /**
         * Replaces the list wholesale and calls notifyDataSetChanged, so every visible row is
         * rebound rather than updated one by one.
         */
        public void updateData(List<AskAnswerMessageModel> dataBeans) {
            mDataBeans = dataBeans;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_ask_answer_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }

        public void setOnClickIteListener(ClickItemListener listener) {
            mClickIteListener = listener;
        }

        class MessageHolder extends RecyclerView.ViewHolder {

            private final View viewMessageStatus;
            private final ImageView ivHead;
            private final TextView tvName;
            private final TextView tvHint;
            private final TextView tvAnswerTime;
            private final TextView tvAnswerContent;
            private final TextView tvAskContent;
            private final TextView tvAnswerCount;
            private final TextView tvCreateTime;
            private final TextView tvSalary;

            public MessageHolder(@NonNull View itemView) {
                super(itemView);
                viewMessageStatus = itemView.findViewById(R.id.view_message_status);
                ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
                tvAnswerTime = (TextView) itemView.findViewById(R.id.tv_answer_time);
                tvAnswerContent = (TextView) itemView.findViewById(R.id.tv_answer_content);
                tvAskContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvAnswerCount = (TextView) itemView.findViewById(R.id.tv_answer_count);
                tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
                tvSalary = (TextView) itemView.findViewById(R.id.tv_salary);

            }

            public void bindData(int position) {
                // position and isRead are captured by the click handler below, so both stay as of
                // this bind until the row is bound again.
                AskAnswerMessageModel dataBean = mDataBeans.get(position);
                ImgLoader.INSTANCE.loadCircleImage(dataBean.getHeadUrl(), ivHead);
                tvName.setText(dataBean.getNickName());
                String state = dataBean.getState();
                // TextUtils.equals accepts null, so a missing state falls to the last branch and
                // clears the hint instead of leaving a recycled row's old text.
                if (TextUtils.equals(state, "answer")) {
                    tvHint.setText(mContext.getString(R.string.anybody_answer_u));
                } else if (TextUtils.equals(state, "invite")) {
                    tvHint.setText(mContext.getString(R.string.anybody_invite_u_answer));
                } else {
                    tvHint.setText("");
                }
                tvAnswerContent.setText(dataBean.getAnswerInfo());
                tvAnswerTime.setText(TimeHelper.format(dataBean.getUserOperatorTime()));
                tvAskContent.setText(dataBean.getTitle());
                // The answer count and salary are passed as format arguments to string resources
                // rather than concatenated.
                tvAnswerCount.setText(mContext.getString(R.string.answer_count, dataBean.getAnswer()));
                tvCreateTime.setText(TimeHelper.format(dataBean.getCreateTime()));
                tvSalary.setText(mContext.getString(R.string.salary_count, dataBean.getSalary()));

                String isRead = dataBean.getIsRead();
                // "0" means read: the dot is hidden only for exactly "0", while null, "1" or any
                // other value shows it.
                viewMessageStatus.setVisibility(TextUtils.equals(isRead, "0") ? View.GONE : View.VISIBLE);

                itemView.setOnClickListener(v -> {

                    /*0不显示、1显示*/
                    if (!TextUtils.equals(isRead, "0")) {
                        if (mClickIteListener != null) {
                            mClickIteListener.clickItem(position);
                        }
                    }
                });
            }

        }

        /**
         * Callback through which a row click reaches the fragment; it receives the row's adapter
         * position as bound.
         */
        public interface ClickItemListener {

            void clickItem(int clickPosition);
        }

    }


    @Override
    public int layoutId() {
        return R.layout.fragment_ask_message;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    public void clearUnReadMessage() {

    }
}
