/*
 * Shows a one-button message dialog whose message can be set before or after creation. setContent
 * stores the text and writes it to the view once the view exists, and onCreate replays the stored
 * value. The single button only dismisses the dialog.
 */
package com.lorrania.foreign.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrania.foreign.R;

public class ErrorPromptDialog extends Dialog {


    /**
     * Starts empty so onCreate has a non-null value to apply when setContent was never called.
     */
    private CharSequence content="";
    private TextView contentView;

    private TextView okTextView;

    private OnDialogCickListener listener;
    public ErrorPromptDialog(Context context) {
        super(context);
    }

    public ErrorPromptDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_prompt);
        contentView = findViewById(R.id.content);
        okTextView = findViewById(R.id.confim);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.dimAmount = 0.2f;

        dialogWindow.setAttributes(params);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Applies text stored before creation; this runs after the views are found, so contentView
        // is set.
        setContent(content);

    }

    public void setContent(CharSequence content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }





    public interface OnDialogCickListener {
        public void onConfigOkListener(View v);
    }
}
