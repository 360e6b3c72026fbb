package com.lorrania.foreign.ui.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.fendanix.lorrania.start.kit.utils.Utils;
import com.lorrania.foreign.AppHost;
import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.setting.activity.SettingActivity;
import com.lorrania.foreign.ui.setting.fragment.AboutLorraniaFragment;
import com.lorrania.foreign.ui.setting.fragment.SetMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A BaseActivity shows its root BaseFragment, start() puts the next one on top, the back key takes it off. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void startAndBackKey() {
        // LorraniaApplication does this at start; until the app itself compiles, do it here.
        Utils.init(RuntimeEnvironment.getApplication());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppHost.runFor(500);
        assertTrue(top(activity) instanceof SetMainFragment);

        RecyclerView rows = activity.findViewById(R.id.recy);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick(); // "About"
        AppHost.runFor(500);
        assertTrue(top(activity) instanceof AboutLorraniaFragment);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.runFor(500);
        assertTrue(top(activity) instanceof SetMainFragment);
        assertFalse(top(activity).isHidden());
        assertFalse(activity.isFinishing());
    }

    private static Fragment top(SettingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.setting_main);
    }
}
