package com.fendanix.lorrania.start.kit.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrania.foreign.R;

import java.io.File;

/**
 * Offers the new version: its number and log, an update button and, unless the update is forced,
 * a close button. Update downloads the APK to the target path, showing the progress, then opens the
 * installer.
 */
public class UpdateDialogFragment extends DialogFragment {

    public interface DialogFragmentListener {
        void onShowDialog(boolean show);
    }

    private UpdateAppBean updateApp;
    private DialogFragmentListener listener;
    private ProgressBar progressBar;
    private Button okButton;
    private File apk;

    public static UpdateDialogFragment newInstance(UpdateAppBean updateApp) {
        Bundle args = new Bundle();
        args.putSerializable("update_app", updateApp);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DialogFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        updateApp = (UpdateAppBean) getArguments().getSerializable("update_app");
        setCancelable(!updateApp.isConstraint());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_app, container, false);
        if (updateApp.topPic != 0) {
            ((ImageView) view.findViewById(R.id.iv_update_top)).setImageResource(updateApp.topPic);
        }
        ((TextView) view.findViewById(R.id.tv_update_title)).setText(getString(R.string.upgrade_title, updateApp.getNewVersion()));
        ((TextView) view.findViewById(R.id.tv_update_info)).setText(updateApp.getUpdateLog());
        progressBar = (ProgressBar) view.findViewById(R.id.pb_update_progress);
        okButton = (Button) view.findViewById(R.id.btn_update_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apk != null) {
                    AppUpdateUtils.installApp(v.getContext(), apk);
                } else {
                    download();
                }
            }
        });
        View close = view.findViewById(R.id.btn_update_close);
        close.setVisibility(updateApp.isConstraint() ? View.GONE : View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After the process was restored the download manager is gone, so the offer is dropped.
        if (updateApp.httpManager == null) {
            dismissAllowingStateLoss();
        } else if (listener != null) {
            listener.onShowDialog(true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onShowDialog(false);
        }
    }

    private void download() {
        final Context context = getContext().getApplicationContext();
        String url = updateApp.getApkFileUrl();
        okButton.setEnabled(false);
        updateApp.httpManager.download(url, updateApp.targetPath, url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (updateApp.hideDialog) {
                    dismissAllowingStateLoss();
                } else if (getView() != null) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                if (getView() != null) {
                    progressBar.setProgress(Math.round(progress));
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(context, R.string.upgrade_download_fail, Toast.LENGTH_SHORT).show();
                if (getView() != null) {
                    okButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(File file) {
                apk = file;
                if (getView() != null) {
                    okButton.setEnabled(true);
                    okButton.setText(R.string.upgrade_install);
                }
                // A forced update keeps the dialog, so the user can only install.
                if (!updateApp.isConstraint()) {
                    dismissAllowingStateLoss();
                }
                AppUpdateUtils.installApp(context, file);
            }
        });
    }
}
