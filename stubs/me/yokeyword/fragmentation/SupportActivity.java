// Stand-in for fragmentation (me.yokeyword.fragmentation), which no registry serves: an
// AppCompatActivity that loads a root fragment and hands the back key to the top fragment first.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment root) {
        SupportFragment.commit(getSupportFragmentManager().beginTransaction()
                .add(containerId, root, root.getClass().getName()));
    }

    /** Animations of the fragments started in this activity. */
    public FragmentAnimator getFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = SupportFragment.top(getSupportFragmentManager());
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the top started fragment, or finishes when only the root is left. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            try {
                fm.popBackStack();
            } catch (IllegalStateException e) {
                b_2.handle(e);
            }
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
