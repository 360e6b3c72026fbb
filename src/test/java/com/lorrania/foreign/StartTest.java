package com.lorrania.foreign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.ui.main.activity.MainTabActivity;
import com.lorrania.foreign.ui.spalash.activity.WelcomeActivity;
import com.lorrania.foreign.ui.spalash.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity pastSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHost.await(1500, null);
        AppHost.runFor(2500);
        return splash;
    }

    @Test
    public void freshInstallGoesThroughTheGuideToLogin() throws Exception {
        Activity guide = AppHost.next(pastSplash());
        assertTrue(guide instanceof WelcomeGuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        AppHost.runFor(500);
        pager.findViewWithTag("enter").performClick();
        AppHost.runFor(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, SPUtil.get("first_open", true));
    }

    @Test
    public void loggedInUserGoesToTheMainScreen() throws Exception {
        SPUtil.put("first_open", false);
        User user = new User();
        user.email = "anna@lorrania.example";
        user.isDefault = 1;
        user.loginStatus = 1;
        DaoFactory.getInstance().getUserDao().saveOrUpdateUser(user);
        SPUtil.put("default_user_email_key", user.email);
        assertEquals(MainTabActivity.class.getName(), shadowOf(pastSplash()).getNextStartedActivity().getComponent().getClassName());
    }
}
