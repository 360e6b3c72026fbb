// Stand-in for fragmentation (me.yokeyword.fragmentation), which no registry serves: horizontal
// slides, new fragments coming in from the right. Its animations are in the app's res/anim.
package me.yokeyword.fragmentation.anim;

import com.lorrania.foreign.R;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(R.anim.push_left_in, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.push_left_out);
    }
}
