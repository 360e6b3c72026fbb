/*
 * Full-screen loading dialog that plays a looping frame animation while it is showing. onCreate
 * builds the window and loads the frames, show starts the animation, and cancel or dismiss stops
 * it. The animated view is found only in onCreate, which show runs first when the dialog has not
 * been created yet.
 */
package com.lorrania.foreign.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lorrania.foreign.R;
import com.lorrania.foreign.drawable.DrawableIds;
import com.lorrania.foreign.widget.frameanimation.FAImageView;

public class LoadingEmailAnimDialog extends Dialog {

    FAImageView imv_anim;

    public LoadingEmailAnimDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingEmailAnimDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingEmailAnimDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_loding_email_anim_dialog);
        Window window = this.getWindow();
        // The transparent background and MATCH_PARENT size let the layout cover the whole screen,
        // with a light 0.2 dim behind.
        window.setBackgroundDrawableResource(R.drawable.transparent);
        window.setWindowAnimations(R.style.PopupAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.2f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        imv_anim = findViewById(R.id.imv_anim);
        // Frames come from a shared list of drawable ids and repeat at an interval of 80 in a loop
        // until stopAnimation.
        imv_anim.addAllFrames(DrawableIds.drawableIds);
        imv_anim.setInterval(80);
        imv_anim.setLoop(true);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Stops after the framework cancel; the null check in stopAnimation covers cancel or
        // dismiss before onCreate ever ran.
        stopAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopAnimation();
    }

    @Override
    public void show() {
        super.show();
        // super.show creates the dialog first if needed, so imv_anim is set by this point.
        startAnimation();
    }

    private void startAnimation() {
        imv_anim.startAnimation();
    }

    private void stopAnimation() {
        if (imv_anim != null) {
            imv_anim.stopAnimation();
        }
    }
}
