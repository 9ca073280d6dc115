/*
 * Shows a non-cancelable dialog announcing a new version, with its name, release notes and one
 * action button that either installs an already downloaded package or starts a download through
 * UpdateService. newInstance packs the arguments into a Bundle, onCreate reads them back into
 * fields, and onViewCreated uses the type and force flag to set the button text and show or hide
 * the cancel button. During a download the fragment registers itself as an UpdateService download
 * listener and shows progress in the button. On success or error it unregisters and dismisses
 * itself, posting that UI work to the button's view. Cancel stops the download, dismisses the
 * dialog and notifies an optional UpdateHintDialogListener.
 */
package com.valvador.shixue.main.modules.home.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlatix.lib_base.helpers.ToastHelper;
import com.torlatix.lib_base.views.ResolveShowBugDialogFragment;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.update.UpdateService;

public class UpdateHintDialogFragment extends ResolveShowBugDialogFragment implements UpdateService.OnDownloadListener {
    private static final String EXTRA_VERSION_NAME = "version_name";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_FORCE_UPDATE = "force_update";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_IS_STUDENT = "isStudent";
    /**
     * Stored under EXTRA_TYPE: 1 means the action button installs, 2 means it first downloads.
     */
    private static final int TYPE_INSTALL = 1;
    private static final int TYPE_UPDATE = 2;

    private int mType;
    private boolean isForceUpdate;
    private String mMessage;
    private String mVersionName;

    private TextView tv_update_install;
    private View tv_cancel;
    private View space;

    /**
     * installOrUpdate true maps to TYPE_INSTALL and false to TYPE_UPDATE. For example,
     * newInstance(name, notes, false, true) gives a forced update dialog whose button starts a
     * download and never shows cancel.
     */
    public static UpdateHintDialogFragment newInstance(String versionName, String message, boolean installOrUpdate, boolean forceUpdate) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VERSION_NAME, versionName);
        bundle.putString(EXTRA_MESSAGE, message);
        bundle.putInt(EXTRA_TYPE, installOrUpdate ? TYPE_INSTALL : TYPE_UPDATE);
        bundle.putBoolean(EXTRA_FORCE_UPDATE, forceUpdate);
        UpdateHintDialogFragment fragment = new UpdateHintDialogFragment();
        // The values travel as fragment arguments rather than constructor fields, so onCreate can
        // read them back even when the framework recreates the fragment.
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments Bundle is present, so the fragment must be created through
        // newInstance.
        Bundle bundle = getArguments();
        mType = bundle.getInt(EXTRA_TYPE);
        isForceUpdate = bundle.getBoolean(EXTRA_FORCE_UPDATE);
        mMessage = bundle.getString(EXTRA_MESSAGE);
        mVersionName = bundle.getString(EXTRA_VERSION_NAME);

        // With cancelable false, back presses and outside touches do not close the dialog. It
        // closes only through the cancel button or the download callbacks.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Set in onStart, once the dialog exists: the width comes from a dimension resource
            // and the height wraps the content.
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dimen_560), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog的背景色
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        return inflater.inflate(R.layout.fragment_update_hint_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_update_install = view.findViewById(R.id.tv_install_or_update);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        space = view.findViewById(R.id.space);
        // Cancel starts hidden, and the switch below decides whether it appears.
        tv_cancel.setVisibility(View.GONE);
        checkIsForce(false);
        TextView tv_new_version_name = view.findViewById(R.id.tv_new_version_name);
        TextView tv_update_info = view.findViewById(R.id.tv_update_info);
        // Prefixes the version name with "V", so a name x shows as "Vx".
        tv_new_version_name.setText("V" + mVersionName);
        tv_update_info.setText(mMessage);
        // In both types a forced update hides cancel and its spacer, leaving the action button
        // alone. A non-forced one shows both. Any other type keeps the defaults set above.
        switch (mType) {
            case TYPE_INSTALL:
                tv_update_install.setText("立即安装");
                tv_cancel.setVisibility(View.GONE);
                if (isForceUpdate) {
                    tv_cancel.setVisibility(View.GONE);
                    space.setVisibility(View.GONE);
                } else {
                    tv_cancel.setVisibility(View.VISIBLE);
                    space.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_UPDATE:
                tv_update_install.setText("立即更新");
                if (isForceUpdate) {
                    tv_cancel.setVisibility(View.GONE);
                    space.setVisibility(View.GONE);
                } else {
                    tv_cancel.setVisibility(View.VISIBLE);
                    space.setVisibility(View.VISIBLE);
                }
            default:
                break;
        }
        //点击安装或立即更新
        tv_update_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Install only sends CMD_INSTALL. Update disables the button so a second tap
                // cannot start another download, and shows cancel unless the update is forced.
                switch (mType) {
                    case TYPE_INSTALL:
                        install();
                        break;
                    case TYPE_UPDATE:
                        tv_update_install.setClickable(false);
                        tv_update_install.setText("下载中...");
                        tv_cancel.setVisibility(View.VISIBLE);
                        checkIsForce(true);
                        download();
                        break;
                    default:
                        break;
                }
            }
        });
        //点击取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancelDownload unregisters the listener before stopping, so no later progress
                // callback reaches this dismissed dialog.
                cancelDownload();
                dismissAllowingStateLoss();
                if (mUpdateHintDialogListener != null) {
                    mUpdateHintDialogListener.onCancelDownloadClick(view);
                }
            }
        });
    }


    //检查是否是强制更新
    private void checkIsForce(boolean isDownloading) {
        // Forced updates never expose cancel. This runs at setup and again right after a download
        // start makes cancel visible.
        if (isForceUpdate) {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    //检查是否退出应用
    private boolean checkFinishActivity() {
        if (mType == TYPE_INSTALL)
            return false;
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
        return true;
    }

    //安装
    private void install() {
        UpdateService.start(getActivity(), UpdateService.CMD_INSTALL);
    }


    //下载
    private void download() {
        // The listener is registered before the start command, so callbacks from the started
        // download reach this dialog.
        UpdateService.addOnDownloadListener(UpdateHintDialogFragment.this);
        UpdateService.start(getActivity(), UpdateService.CMD_START_DOWNLOAD);
    }

    //取消
    private void cancelDownload() {
        UpdateService.removeOnDownloadListener(UpdateHintDialogFragment.this);
        UpdateService.start(getActivity(), UpdateService.CMD_STOP_DOWNLOAD);
    }

    @Override
    public void onDownloadError() {
        // Dismissal and the toast are posted to tv_update_install so they run on the UI thread,
        // whatever thread delivers the callback.
        UpdateService.removeOnDownloadListener(UpdateHintDialogFragment.this);
        tv_update_install.post(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
                ToastHelper.showCommonToast(getActivity(), "更新包下载失败");
            }
        });
        // The listener is called directly, not inside the posted runnable, so it runs on the
        // callback's thread, before the dismissal.
        if (mUpdateHintDialogListener != null) {
            mUpdateHintDialogListener.onDownloadError(isForceUpdate);
        }
    }

    @Override
    public void onDownloadProgress(final int progress) {
        // Each progress value is posted to the UI thread. For example, 42 turns the button text
        // into "已下载42%".
        tv_update_install.post(new Runnable() {
            @Override
            public void run() {
                tv_update_install.setText("已下载" + progress + "%");
            }
        });
    }

    @Override
    public void onDownloadSuccess() {
        // Unregisters and dismisses the dialog. mUpdateHintDialogListener is not told about success.
        UpdateService.removeOnDownloadListener(UpdateHintDialogFragment.this);
        tv_update_install.post(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Optional. When null, cancel and error events reach no outside code.
     */
    private UpdateHintDialogListener mUpdateHintDialogListener;

    public void setUpdateHintDialogListener(UpdateHintDialogListener listener) {
        mUpdateHintDialogListener = listener;
    }

    /**
     * onDownloadError gets the force flag of this dialog. onCancelDownloadClick gets the clicked
     * cancel view.
     */
    public interface UpdateHintDialogListener {
        void onDownloadError(boolean isForceUpdate);

        void onCancelDownloadClick(View v);
    }

}
