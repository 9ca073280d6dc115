/*
 * A fixed-height vertical panel where the user types an email address, picks a suggested mail
 * domain, and sends a resource to that address. Each edit of the field rebuilds a suggestion list
 * by splitting the text at its first "@" and pairing the part before it with every domain in
 * EMAIL_ARRAY. Tapping a suggestion writes the full address back into the field, which runs the
 * text watcher again. Pressing send validates the trimmed text, then passes the id and title
 * stored by setData to a lazily created presenter. The presenter's start, success and error
 * callbacks are forwarded to the OnGetLessonListener.
 */
package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.CollectionUtil;
import com.torlatix.lib_util.EmailCheckUtils;
import com.torlatix.lib_util.EmojiFilter;
import com.torlatix.lib_util.NotChineseFilter;
import com.torlatix.lib_util.TDevice;
import com.valvador.shixue.R;
import com.valvador.shixue.video_play.iview.ISendWithAttachmentView;
import com.valvador.shixue.video_play.model.EmailModel;
import com.valvador.shixue.video_play.model.SendWithAttachmentResponse;
import com.valvador.shixue.video_play.presenter.SendWithAttachmentPresenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InputEmailWidget extends LinearLayout implements TextWatcher, View.OnClickListener, ISendWithAttachmentView {
    private Context mContext;
    private View mClose;
    private TextView mTvEmailErrorHint;
    private EditText mEtEmail;
    private RecyclerView mRvEmail;
    private TextView mTvEmailSend;

    private SendWithAttachmentPresenter mSendWithAttachmentPresenter;
    private EmailAccountAdapter mEmailAccountAdapter;
    private List<EmailModel> mEmailModelList;
    private String mResourceId;
    private String mTitle;
    public OnGetLessonListener mOnGetLessonListener;

    /**
     * Each suffix keeps its leading "@", so it can be appended directly to the local part and
     * compared with the substring taken from the first "@" of the input.
     */
    private static final String[] EMAIL_ARRAY = new String[]{"@qq.com", "@163.com", "@126.com", "@sina.com",
            "@sohu.com", "@tom.com", "@sogou.com", "@gmail.com", "@hotmail.com"};

    public InputEmailWidget(Context context) {
        this(context, null);
    }

    public InputEmailWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view itself. The params set below give match-parent width
     * and replace WRAP_CONTENT height with the dimen_800 size.
     */
    public InputEmailWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_email_widget, this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_800);
        setLayoutParams(lp);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(mContext.getResources().getColor(R.color.white));

        initView();
    }

    private void initView() {
        mClose = findViewById(R.id.close);
        mTvEmailErrorHint = findViewById(R.id.tv_email_error_hint);
        mEtEmail = findViewById(R.id.et_email);
        mRvEmail = findViewById(R.id.rv_email);
        mTvEmailSend = findViewById(R.id.tv_send);

        mEtEmail.setFilters(new InputFilter[]{new EmojiFilter(), new NotChineseFilter()});
        // This watcher drives the suggestion list, and onClick handles both the close and send
        // views.
        mEtEmail.addTextChangedListener(this);
        mClose.setOnClickListener(this);
        mTvEmailSend.setOnClickListener(this);
    }

    /**
     * These view-interface callbacks are left empty; progress and results reach the host only
     * through the listener calls and toasts in the send callbacks.
     */
    @Override
    public void addPresenter(BasePresenter presenter) {

    }

    @Override
    public void addDisposable(Disposable disposable) {

    }

    /**
     * Both values start as null and are passed unchanged to the presenter on each send, so this
     * should run before the first send.
     */
    public void setData(String resourId, String title) {
        mResourceId = resourId;
        mTitle = title;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void showLongToast(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void showProgress(boolean cancelable) {

    }

    @Override
    public void showProgress(boolean cancelable, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void close() {

    }

    @Override
    public void onClick(View v) {
        // Only the close and send views register this listener, in initView.
        switch (v.getId()) {
            case R.id.close:
                closeDialog();
                break;
            case R.id.tv_send:
                send();
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard is hidden even when no listener is set; dismissing the dialog is left to the
     * listener.
     */
    private void closeDialog() {
        TDevice.hideSoftKeyboard(mEtEmail);
        if (mOnGetLessonListener != null) {
            mOnGetLessonListener.closeDialog();
        }
    }

    private void send() {
        // The hint is shown first and hidden only after both checks pass, so each early return
        // leaves its message visible. Example: "  " trims to empty and shows email_input_hint; a
        // non-empty text that isEmailLegal rejects shows email_error_hint.
        mTvEmailErrorHint.setVisibility(VISIBLE);
        String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            mTvEmailErrorHint.setText(mContext.getString(R.string.email_input_hint));
            return;
        }
        if (!EmailCheckUtils.isEmailLegal(email)) {
            mTvEmailErrorHint.setText(mContext.getString(R.string.email_error_hint));
            return;
        }
        mTvEmailErrorHint.setVisibility(GONE);
        real2Send(email);
    }

    private void real2Send(String email) {
        // The existing presenter is reused unless it is missing or reports itself detached, in
        // which case a new one is bound to this view.
        if (mSendWithAttachmentPresenter == null || mSendWithAttachmentPresenter.isDetached()) {
            mSendWithAttachmentPresenter = new SendWithAttachmentPresenter(this);
        }
        mSendWithAttachmentPresenter.sendWithAttachment(mContext, mResourceId, mTitle, email);
    }

    @Override
    public void onSendWithAttachmentStart() {
        if (mOnGetLessonListener != null) {
            mOnGetLessonListener.getLessonStart();
        }
    }

    @Override
    public void onSendWithAttachmentReturned(SendWithAttachmentResponse response) {
        // On success the keyboard is hidden and the listener is told before the success toast is
        // shown.
        TDevice.hideSoftKeyboard(mEtEmail);
        if (mOnGetLessonListener != null) {
            mOnGetLessonListener.getLessonSuccess();
        }
        ToastHelper.showCommonToast(mContext, mContext.getResources().getString(R.string.get_lesson_success),
                2);
    }

    @Override
    public void onSendWithAttachmentError(ApiException e) {
        if (mOnGetLessonListener != null) {
            mOnGetLessonListener.getLessonFailed();
        }
        ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * This runs after every edit, including the setText done when a suggestion is picked.
     * Non-empty text rebuilds the suggestions; empty text hides the list and shows the
     * please_input_email_title prompt.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String inputContent = editable.toString();
        if (!TextUtils.isEmpty(inputContent)) {
            initEmailData(inputContent);
        } else {
            mRvEmail.setVisibility(GONE);
            mTvEmailErrorHint.setVisibility(VISIBLE);
            mTvEmailErrorHint.setText(mContext.getString(R.string.please_input_email_title));
        }
    }

    private void initEmailData(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        int index = email.indexOf("@");
        if (index == -1) {
            addEmailList(email, "");
        } else {
            String emailBehind = email.substring(index, email.length());
            addEmailList(email.substring(0, index), emailBehind);
        }
    }

    private void addEmailList(String emailFront, String emailBehind) {
        int size = EMAIL_ARRAY.length;
        // The same list instance is cleared and refilled rather than replaced, because the adapter
        // holds a reference to it and reads it on the next refresh.
        if (mEmailModelList == null) {
            mEmailModelList = new ArrayList<>();
        } else {
            mEmailModelList.clear();
        }
        for (int i = 0; i < size; i++) {
            String emailArray = EMAIL_ARRAY[i];
            // Each model holds the full address, the local part, the domain and a flag set only
            // when the typed domain equals this entry exactly. Because the entries are distinct,
            // at most one row is marked.
            EmailModel emailModel = new EmailModel(emailFront + emailArray, emailFront, emailArray,
                    TextUtils.equals(emailBehind, emailArray));
            mEmailModelList.add(emailModel);
        }

        mRvEmail.setVisibility(VISIBLE);
        setAdapter();
    }

    /**
     * The first call creates the adapter and attaches it; later calls hand over the same list and
     * refresh. Each call installs a new click listener that replaces the previous one.
     */
    private void setAdapter() {
        if (mEmailAccountAdapter == null) {
            mEmailAccountAdapter = new EmailAccountAdapter(mContext, mEmailModelList);
            mRvEmail.setAdapter(mEmailAccountAdapter);
        } else {
            mEmailAccountAdapter.updateEmails(mContext, mEmailModelList);
        }

        mEmailAccountAdapter.setOnItemClickListener(new EmailAccountAdapter.OnItemClickListener() {
            @Override
            public void onSelectModel(EmailModel emailModel) {
                String email = emailModel.getCompleteEmailAccount();
                // setText triggers afterTextChanged, which rebuilds the list with the picked
                // domain marked. Moving the cursor to the end lets the user keep typing after the
                // address.
                mEtEmail.setText(email);
                mEtEmail.setSelection(email.length());
            }
        });
    }

    /**
     * The adapter stores the widget's list reference rather than a copy, so modifyData changes the
     * same models the widget rebuilds.
     */
    static class EmailAccountAdapter extends RecyclerView.Adapter<EmailAccountAdapter.EmailAccountHolder> {
        private List<EmailModel> mDataBeans;
        private Context mContext;
        public OnItemClickListener mOnItemClickListener;

        public EmailAccountAdapter(Context context, List<EmailModel> dataBeans) {
            mContext = context;
            this.mDataBeans = dataBeans;
        }

        public void updateEmails(Context context, List<EmailModel> dataBeans) {
            mContext = context;
            mDataBeans = dataBeans;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public EmailAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EmailAccountHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_email_account,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EmailAccountHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtil.size(mDataBeans);
        }

        class EmailAccountHolder extends RecyclerView.ViewHolder {
            private final TextView tvEmailFront;
            private final TextView tvEmailBehind;

            public EmailAccountHolder(@NonNull View itemView) {
                super(itemView);
                tvEmailFront = itemView.findViewById(R.id.tv_email_front);
                tvEmailBehind = itemView.findViewById(R.id.tv_email_behind);
            }

            public void bindData(int position) {
                // The position and model are captured when the row is bound; the refresh in
                // modifyData rebinds every row, so these captures are renewed after each change.
                EmailModel data = mDataBeans.get(position);
                tvEmailFront.setText(data.getEmailFront());
                tvEmailBehind.setText(data.getEmailBehind());
                // The selected row gets the F3F3F3 background and every other row gets white.
                itemView.setBackgroundColor(data.isSelect()
                        ? mContext.getResources().getColor(R.color.text_F3F3F3)
                        : mContext.getResources().getColor(R.color.white));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection is updated and refreshed before the callback runs; the
                        // callback's setText then rebuilds the whole list anyway.
                        modifyData(position);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onSelectModel(data);
                        }
                    }
                });
            }
        }

        /**
         * Only the clicked index ends up selected, and every other row is cleared.
         */
        private void modifyData(int position) {
            int size = CollectionUtil.size(mDataBeans);
            for (int i = 0; i < size; i++) {
                mDataBeans.get(i).setSelect(position == i);
            }
            notifyDataSetChanged();
        }

        public interface OnItemClickListener {
            void onSelectModel(EmailModel data);
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.mOnItemClickListener = itemClickListener;
        }
    }

    public void setOnGetLessonListener(OnGetLessonListener onGetLessonListener) {
        this.mOnGetLessonListener = onGetLessonListener;
    }

    /**
     * The first three methods follow the send request's start, success and failure; closeDialog is
     * called when the close view is tapped.
     */
    public interface OnGetLessonListener {
        void getLessonStart();

        void getLessonSuccess();

        void getLessonFailed();

        void closeDialog();
    }
}
