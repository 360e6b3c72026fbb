/*
 * Shows the first-launch guide as three swipeable pages in a ViewPager, using English images when
 * the language check reports non-Chinese. Only the last page is clickable; its click posts a
 * switch to the login screen and stores first_open as false. Pausing the activity for any reason
 * also stores the flag and finishes it, so the guide ends as soon as it leaves the foreground.
 */
package com.lorrania.foreign.ui.spalash.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.ui.spalash.adapter.GuidePagerAdapter;
import com.lorrania.foreign.util.LanguageUtils;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录引导功能界面
 */

public class WelcomeGuideActivity extends Activity implements View.OnClickListener {

    /**
     * Page order. The last entry's view gets the enter tag, and the array length bounds goToPage.
     */
    private static final int[] guideLayouts = {
            R.layout.guide_view1,
            R.layout.guide_view2,
            R.layout.guide_view3
    };
    private ViewPager viewPager;

    private List<View> guideViews;
    private GuidePagerAdapter pagerAdapter;

    private boolean isChinese = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        // Read once in onCreate. The loop then replaces each page image by index 0 to 2, only when
        // isChinese() returned false.
        isChinese = LanguageUtils.isChinese();


        guideViews = new ArrayList<View>();
        for (int i = 0; i < guideLayouts.length; i++) {
            View view = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            // Of the three layouts, only i == 2 gets the enter tag and this activity as its click
            // listener.
            if (i == guideLayouts.length - 1) {
                view.setTag("enter");
                view.setOnClickListener(this);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            if (!isChinese) {
                switch (i) {
                    case 0:
                        imageView.setImageResource(R.drawable.guide1_en);
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.guide2_en);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.guide3_en);
                        break;
                }
            }

            guideViews.add(view);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pagerAdapter = new GuidePagerAdapter(guideViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any pause, including the one caused by starting the login screen, stores false and
        // finishes the guide, so it will not show again while that flag stays false.
        SPUtil.put("first_open", false);//记录已不是首次打开
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Ignores positions outside 0 to length-1; with three pages, 3 or -1 does nothing.
     */
    private void goToPage(int position) {
        if (position >= 0 && position < guideLayouts.length) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter tag leads to enterApp; any other tag must be an Integer page index, or the
        // cast throws.
        if (v.getTag().equals("enter")) {
            enterApp();
        } else {
            int position = (Integer) v.getTag();
            goToPage(position);
        }
    }

    private void enterApp() {
        // Posted so the window flag change and the activity switch run after click handling
        // returns; first_open is stored before finish, as onPause also does.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                WelcomeGuideActivity.this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                Intent intent = new Intent(WelcomeGuideActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
                SPUtil.put("first_open", false);
                finish();


            }
        });
    }
}
