/*
 * Runs the launch splash: it shows a stored image or the bundled drawable full screen and starts
 * EmailManager. After one second it zooms the image over two seconds. When the zoom ends, the
 * first_open flag sends a first launch to the guide screen; otherwise the current user's login
 * status picks the main tabs or the login screen. Each path finishes this activity, and the back
 * key is blocked meanwhile.
 */
package com.lorrania.foreign.ui.spalash.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.db.enums.LoginType;
import com.lorrania.foreign.ui.email.manager.EmailManager;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 欢迎 Activity
 */
public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.iv_entry)
    ImageView mIVEntry;//欢迎图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window changes come before setContentView, because requestWindowFeature is
        // rejected once content has been set.
        getWindow().setBackgroundDrawable(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        showSplashImage();
        // EmailManager starts while the splash is still showing, not after navigation.
        EmailManager.getInstance().start();

    }

    private void showSplashImage() {
        // Falls back to the bundled spalash drawable when the stored path names no existing file,
        // or when BitmapFactory cannot decode that file and returns null.
        String path = SPUtil.get("page_start_file_path", "").toString();

        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                mIVEntry.setImageBitmap(bitmap);
            } else {
                mIVEntry.setImageResource(R.drawable.spalash);
            }
        } else {
            mIVEntry.setImageResource(R.drawable.spalash);
        }

        // The timer fires on a background scheduler; observeOn moves the callback to the main
        // thread, which the animator and the view need.
        Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) {
                        startEntryAnimation();
                    }
                });


    }

    /**
     * 从中心开始放大，结束后跳转到下一个页面
     */
    private void startEntryAnimation() {
        // Scales from 1 to 1.15 on both axes together over 2000 ms, so a 1080-pixel-wide image
        // grows to about 1242 pixels around its default centre pivot.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIVEntry, "scaleX", 1, 1.15f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIVEntry, "scaleY", 1, 1.15f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(2000).play(scaleX).with(scaleY);
        animSet.start();
        // The listener is added just after start(), but the end arrives on a later frame, so it is
        // still delivered.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // first_open defaults to true, so a launch with no stored flag goes to the guide;
                // the guide activity is what stores false.
                boolean isFirsOpen = (Boolean) SPUtil.get("first_open", true);

                if (isFirsOpen) {
                    Intent intent = new Intent(WelcomeActivity.this, WelcomeGuideActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();

                } else {
                    // Navigation is posted to this thread's queue so it runs after the end
                    // callback returns. The window leaves full screen first, so the next screen
                    // gets its status bar back.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            WelcomeActivity.this.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            User user = LorraniaApplication.getInstance().getCurrentUser();
                            // Only loginStatus 1, or none (which counts as signed in), opens the
                            // main tabs. A null user or any other status goes to login.
                            if(user!=null&&(user.loginStatus==null||user.loginStatus.intValue()==LoginType.TYPE_LOGIN)){
                                Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }

                            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                            finish();

                        }
                    });
                }
            }
        });
    }

    /**
     * 禁止返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash cannot be closed during the timer or the animation;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
