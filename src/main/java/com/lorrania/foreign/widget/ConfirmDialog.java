/*
 * Shows a two-button confirm dialog whose title, message and button texts can be set before or
 * after it is shown. Each setter stores its string and also writes it into the matching view once
 * onCreate has found the views. onCreate then applies any strings stored earlier. Both buttons
 * close the dialog through one shared click handler, and only the confirm button then notifies the
 * registered listener.
 */
package com.lorrania.foreign.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrania.foreign.R;

public class ConfirmDialog extends Dialog {

    private ImageView titleImg;
    private TextView titleView;
    private String title;
    private String content;
    private String confirm;
    private String cancle;
    private TextView contentView;
    private LinearLayout two_confirm_ll;

    private TextView okTextView;
    private TextView cancleTv;

    private OnDialogCickListener listener;

    /**
     * Both buttons use this handler and it dispatches by view id, so any other id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancle:
                    dismiss();
                    break;

                case R.id.confim:
                    // The dialog is dismissed before the listener runs, so the callback happens
                    // while it is already closing.
                    dismiss();
                    if (listener != null) {
                        listener.onConfigOkListener(v);
                    }
                    break;
            }
        }
    };

    public interface OnDialogCickListener {
        public void onConfigOkListener(View v);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_prompt);
        titleImg = findViewById(R.id.head_title_img);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        two_confirm_ll = findViewById(R.id.two_confirm_ll);
        okTextView = findViewById(R.id.confim);
        cancleTv = findViewById(R.id.cancle);
        // Strings set before creation were only stored, so they are applied here; a null keeps the
        // layout's own text.
        if (title != null) {
            titleView.setText(title);
        }
        if (content != null) {
            contentView.setText(content);
        }
        if (confirm != null) {
            okTextView.setText(confirm);
        }
        if (cancle != null) {
            cancleTv.setText(cancle);
        }

        cancleTv.setOnClickListener(clickListener);
        okTextView.setOnClickListener(clickListener);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // A dim of 0.2 darkens what lies behind only lightly; the FLAG_DIM_BEHIND flag added below
        // is what turns the dimming on.
        params.dimAmount = 0.2f;

        dialogWindow.setAttributes(params);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Returns this so setters chain, e.g. setTitle(a).setContent(b). Before onCreate the view is
     * null and the text is kept for later.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public ConfirmDialog setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
        return this;
    }

    public ConfirmDialog setConfigText(String confirm) {
        this.confirm = confirm;
        if (okTextView != null) {
            okTextView.setText(confirm);
        }
        return this;
    }

    public ConfirmDialog setCancleText(String cancle) {
        this.cancle = cancle;
        if (cancleTv != null) {
            cancleTv.setText(cancle);
        }
        return this;
    }

    /**
     * These getters return null until onCreate has run.
     */
    public TextView getCancleTv() {
        return cancleTv;
    }

    public TextView getOkTextView() {
        return okTextView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getTitleImg() {
        return titleImg;
    }

    /**
     * The listener is called only for the confirm button; null means no callback.
     */
    public void setListener(OnDialogCickListener listener) {
        this.listener = listener;
    }
}
