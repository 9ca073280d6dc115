/*
 * Lets a user comment on a resource and ask for it by e-mail. setData stores the resource id,
 * type, title and FragmentManager that both clicks read later, so it has to run before either
 * button is tapped. A send click checks the trimmed text, keeps it in mSendingText and hands it to
 * SendCommentPresenter, which answers through the ISendCommentView callbacks; those clear the box
 * on success and pass each stage to OnCommentListener. The e-mail click puts a new
 * InputEmailWidget in a BottomDialogFragment and relays its events to OnGetLessonListener,
 * dismissing the sheet on success or close.
 */
package com.valvador.shixue.video_play.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.torlatix.lib_base.dialog.BottomDialogFragment;
import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.presenter.BasePresenter;
import com.torlatix.lib_util.EmojiFilter;
import com.torlatix.lib_util.MaxLengthFilter;
import com.torlatix.lib_util.TDevice;
import com.valvador.shixue.R;
import com.valvador.shixue.video_play.iview.ISendCommentView;
import com.valvador.shixue.video_play.model.SendCommentResponse;
import com.valvador.shixue.video_play.presenter.SendCommentPresenter;

import io.reactivex.disposables.Disposable;

/**
 * The bar under a lesson: a comment box with a send button and, when the lesson has an
 * attachment, a button that asks for the lesson by e-mail (InputEmailWidget in a bottom sheet).
 * Results go to the host through OnCommentListener and OnGetLessonListener.
 */
public class CommentAndGetLessonWidget extends LinearLayout implements View.OnClickListener, ISendCommentView {
    /**
     * isComment and isAttachment follow the app's flag style: "0" yes, "1" no.
     */
    private static final String FLAG_NO = "1";
    private static final String FLAG_YES = "0";
    /**
     * Limit given to MaxLengthFilter; when input reaches it, the toast shows this number, for
     * example 200.
     */
    private static final int MAX_COMMENT_LENGTH = 200;

    private Context mContext;
    private View mCommentContainer;
    private EditText mEtComment;
    private TextView mTvSendComment;
    private TextView mTvGetLesson;

    /**
     * These four fields are set only in setData and read by sendComment and showInputEmailDialog;
     * before setData runs they are null.
     */
    private String mResourceId;
    private String mResourceType;
    private String mTitle;
    private FragmentManager mFragmentManager;
    /**
     * Created on the first send and created again when isDetached reports the old one detached, so
     * each send goes through an attached presenter.
     */
    private SendCommentPresenter mSendCommentPresenter;
    /**
     * The text being sent, handed to commentSuccess once the server accepted it.
     */
    private String mSendingText;
    private OnCommentListener mOnCommentListener;
    private OnGetLessonListener mOnGetLessonListener;

    public CommentAndGetLessonWidget(Context context) {
        this(context, null);
    }

    public CommentAndGetLessonWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentAndGetLessonWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_and_get_lesson_widget, this);
        initView();
    }

    private void initView() {
        mCommentContainer = findViewById(R.id.comment_input_container);
        mEtComment = findViewById(R.id.et_comment);
        mTvSendComment = findViewById(R.id.tv_send_comment);
        mTvGetLesson = findViewById(R.id.tv_get_lesson);
        // setFilters replaces the whole filter array, so any filter set in the layout is dropped;
        // emoji are filtered before the length check runs.
        mEtComment.setFilters(new InputFilter[]{new EmojiFilter(), new MaxLengthFilter(mEtComment,
                MAX_COMMENT_LENGTH, new MaxLengthFilter.OnInputLengthReachMaxLengthListener() {
            @Override
            public void onReachMaxLength(int inputLength, int maxLength) {
                ToastHelper.showCommonToast(mContext, mContext.getString(R.string.max_support_length_hint_str, maxLength));
            }
        })});
        mTvSendComment.setOnClickListener(this);
        mTvGetLesson.setOnClickListener(this);
    }

    /**
     * The comment box shows unless isComment is "1". The e-mail button shows only when
     * isAttachment is "0" and there is a FragmentManager to show its sheet with.
     */
    public void setData(String isComment, String isAttachment, String resourceId, String resourceType,
                        String title, FragmentManager fm) {
        mResourceId = resourceId;
        mResourceType = resourceType;
        mTitle = title;
        mFragmentManager = fm;
        // Only exactly "1" hides the box: a null or "0" isComment leaves it visible, because
        // TextUtils.equals of null and "1" is false.
        mCommentContainer.setVisibility(TextUtils.equals(isComment, FLAG_NO) ? GONE : VISIBLE);
        // With isAttachment "0" but fm null the button stays hidden, since showInputEmailDialog
        // needs mFragmentManager to show the sheet.
        mTvGetLesson.setVisibility(TextUtils.equals(isAttachment, FLAG_YES) && fm != null ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_comment:
                sendComment();
                break;
            case R.id.tv_get_lesson:
                showInputEmailDialog();
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        // Trimming makes a comment of only spaces count as empty, so it gets the empty-comment
        // toast and no request is sent.
        String text = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.showCommonToast(mContext, mContext.getString(R.string.video_comment_empty_hint));
            return;
        }
        // Saved before the request so commentSuccess reports the text that was sent, not whatever
        // the box holds when the answer arrives.
        mSendingText = text;
        if (mSendCommentPresenter == null || mSendCommentPresenter.isDetached()) {
            mSendCommentPresenter = new SendCommentPresenter(this);
        }
        // Arguments in SendCommentRequest order: resourceId, type, info.
        mSendCommentPresenter.sendComment(mResourceId, mResourceType, text);
    }

    @Override
    public void onSendCommentStart() {
        if (mOnCommentListener != null) {
            mOnCommentListener.commentStart();
        }
    }

    @Override
    public void onSendCommentReturned(SendCommentResponse response) {
        // A response that arrived but is not OK shows the server's msg and keeps the typed text,
        // so the user can send it again.
        if (!response.isOK()) {
            ToastHelper.showCommonToast(mContext, response.msg);
            if (mOnCommentListener != null) {
                mOnCommentListener.commentFailed();
            }
            return;
        }
        // The box is cleared and the keyboard hidden before commentSuccess, so the host already
        // sees the empty box when it is told.
        mEtComment.setText("");
        TDevice.hideSoftKeyboard(mEtComment);
        if (mOnCommentListener != null) {
            mOnCommentListener.commentSuccess(mSendingText);
        }
    }

    @Override
    public void onSendCommentError(ApiException e) {
        // A failed request arrives here as an ApiException; as with a rejected response the text
        // stays in the box and the host gets commentFailed.
        ToastHelper.showCommonToast(mContext, e.getDisplayMessage());
        if (mOnCommentListener != null) {
            mOnCommentListener.commentFailed();
        }
    }

    private void showInputEmailDialog() {
        // Each click builds a new widget and a new sheet, so nothing typed in an earlier sheet
        // carries over.
        InputEmailWidget inputEmailWidget = new InputEmailWidget(mContext);
        inputEmailWidget.setData(mResourceId, mTitle);
        BottomDialogFragment dialogFragment = new BottomDialogFragment.Builder()
                .setView(inputEmailWidget)
                .build();
        // The listener is attached right after show; the tag identifies this sheet within
        // mFragmentManager.
        dialogFragment.show(mFragmentManager, "CommentAndGetLessonWidget_Email");
        inputEmailWidget.setOnGetLessonListener(new InputEmailWidget.OnGetLessonListener() {
            @Override
            public void getLessonStart() {
                if (mOnGetLessonListener != null) {
                    mOnGetLessonListener.getLessonStart();
                }
            }

            @Override
            public void getLessonSuccess() {
                // Success dismisses the sheet before telling the host; failure leaves it open for
                // another attempt.
                dialogFragment.dismiss();
                if (mOnGetLessonListener != null) {
                    mOnGetLessonListener.getLessonSuccess();
                }
            }

            @Override
            public void getLessonFailed() {
                if (mOnGetLessonListener != null) {
                    mOnGetLessonListener.getLessonFailed();
                }
            }

            @Override
            public void closeDialog() {
                // A close from inside the sheet only dismisses it; neither host listener hears
                // about it.
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * These base-view callbacks do nothing here; progress and results reach the host through the
     * listeners.
     */
    @Override
    public void addPresenter(BasePresenter presenter) {

    }

    @Override
    public void addDisposable(Disposable disposable) {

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

    /**
     * Both listeners may stay null; every callback checks for null before calling them.
     */
    public void setOnCommentListener(OnCommentListener onCommentListener) {
        mOnCommentListener = onCommentListener;
    }

    public void setOnGetLessonListener(OnGetLessonListener onGetLessonListener) {
        mOnGetLessonListener = onGetLessonListener;
    }

    /**
     * One call per stage of a single send; commentSuccess carries the trimmed text that was sent.
     */
    public interface OnCommentListener {
        void commentStart();

        void commentSuccess(String text);

        void commentFailed();
    }

    /**
     * Relays InputEmailWidget's stages to the host; closing the sheet has no callback here.
     */
    public interface OnGetLessonListener {
        void getLessonStart();

        void getLessonSuccess();

        void getLessonFailed();
    }
}
