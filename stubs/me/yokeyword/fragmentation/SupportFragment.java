// Stand-in for fragmentation (me.yokeyword.fragmentation), which no registry serves: a support
// library Fragment that starts and pops fragments in its own container through the FragmentManager
// holding it, keeps tab-like child fragments, and runs onLazyInitView when its view is first visible.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    private FragmentAnimator fragmentAnimator;
    private Bundle savedState;
    private boolean lazyInited;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyInit(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInited = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkLazyInit(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyInit(true);
    }

    private void checkLazyInit(boolean withChildren) {
        if (!lazyInited && isResumed() && isVisibleToUser()) {
            lazyInited = true;
            onLazyInitView(savedState);
        }
        if (withChildren && isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).checkLazyInit(true);
                }
            }
        }
    }

    /** Shown and visible, and so are all its parent fragments. */
    private boolean isVisibleToUser() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /** Called the first time each view of this fragment is resumed, shown and visible to the user. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Back key: return true to consume it; false lets the activity pop or finish. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Animations for this fragment when it is started and popped; the activity's are used otherwise. */
    public void setFragmentAnimator(FragmentAnimator animator) {
        this.fragmentAnimator = animator;
    }

    /** Adds the fragment on top of this one, in the same container, and hides this one. */
    public void start(SupportFragment to) {
        FragmentAnimator anim = to.fragmentAnimator;
        if (anim == null && getActivity() instanceof SupportActivity) {
            anim = ((SupportActivity) getActivity()).getFragmentAnimator();
        }
        String tag = to.getClass().getName();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (anim != null) {
            ft.setCustomAnimations(anim.getEnter(), anim.getPopExit(), anim.getPopEnter(), anim.getExit());
        }
        ft.add(getId(), to, tag).hide(this).addToBackStack(tag);
        commit(ft);
    }

    /** Removes the top fragment of the FragmentManager holding this one. */
    public void pop() {
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            b_2.handle(e);
        }
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        commit(ft);
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(show);
        if (hide != null && hide != show) {
            ft.hide(hide);
        }
        commit(ft);
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void hideSoftInput() {
        View view = getView();
        if (view != null && _mActivity != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static void commit(FragmentTransaction ft) {
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            b_2.handle(e);
        }
    }

    /** The last added fragment of the manager that is still shown. */
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
