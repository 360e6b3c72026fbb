/*
 * Hosts the main email screen: a non-swipeable pager of mail pages under a title bar whose centre
 * shows the current account and opens an account list popup, plus a floating button that opens the
 * compose screen. Most state changes arrive as EventBus messages handled in receiveEvent, keyed by
 * position. Page and account switches all end in a position 8 message, so popup callbacks and the
 * reload path share one page-switching branch. mailMode remembers the last single-account page so
 * it can be restored. A loading dialog follows position 25 messages, stays hidden while the update
 * dialog is up, and closes on touch, pause and destroy.
 */
package com.lorrania.foreign.ui.email.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionButton;
import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.EmailMainPagerPresenter;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.WriteEmailActivity;
import com.lorrania.foreign.ui.email.adapter.EmailMainPagerAdapter;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.ui.login.setup.AccountRemover;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;
import com.lorrania.foreign.util.thread.pool.BackgroundExecutor;
import com.lorrania.foreign.wrapper.CheckedHolder;
import com.lorrania.foreign.wrapper.CounterHolder;
import com.lorrania.foreign.wrapper.IntHolder;
import com.lorrania.foreign.wrapper.SelectedHolder;
import com.lorrania.foreign.wrapper.UserHolder;
import com.lorrania.foreign.wrapper.VisibleHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.widget.LoadingEmailAnimDialog;
import com.lorrania.foreign.widget.NonSwipeableViewPager;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.UserListPopUpWindow;
import com.lorrania.foreign.widget.searchview.SearchDialogFragment;
import com.lorrania.foreign.widget.searchview.callback.OnSearchClickListener;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.upgrade.UpdateDialogFragment;

public class EmailMainPagerFragment extends BaseFragment implements UpdateDialogFragment.DialogFragmentListener {


    Unbinder binder;


    public static EmailMainPagerFragment newInstance() {
        Bundle bundle = new Bundle();
        EmailMainPagerFragment fragment = new EmailMainPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.header_bar)
    TitleHeaderBar mHeaderBar;

    @BindView(R.id.fragment_viewpager)
    NonSwipeableViewPager mViewPager;

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    //搜索框
    private SearchDialogFragment searchDialog;


    //账户列表
    private TextView accountNameTv;
    private ImageView centerArrowIv;


    //1001 或 1002，切换账户后恢复对应页面
    private int mailMode = 1001;
    /**
     * Created on the first toggleUserListPopUp call and reused, so it is null until the title is
     * tapped; the page-switch branch checks for that.
     */
    private UserListPopUpWindow userListPopUp;


    /**
     * Created lazily by showLoadingDialog and reused for every later show.
     */
    private LoadingEmailAnimDialog loadingDialog;
    @BindView(R.id.imv_anim)
    ImageView imv_anim;

    /**
     * Set by onShowDialog; while true, a position 25 request hides the loading dialog instead of
     * showing it.
     */
    private boolean dialogShowing = false;

    /**
     * getP is cast to EmailMainPagerPresenter throughout, which holds because this returns
     * createPresenter's instance.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_email_main_pager;
    }


    @Override
    public void bindUI(View rootView) {
        binder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mViewPager.setAdapter(new EmailMainPagerAdapter(getChildFragmentManager()));
        // Any touch on the pager closes the loading dialog; returning false leaves the event
        // unconsumed, so paging and child views still receive it.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideLoadingDialog();
                return false;
            }
        });
        EventBusProvider.post(new PositionedItem<>(32, new CounterHolder(1)));
    }

    private void showLoadingDialog() {
        // The dialog is built once and reused; taps outside it cancel it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingEmailAnimDialog(getContext());
        }
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden, so pause, destroy,
        // touch and event paths can call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public String getFragmentName() {
        return "EmailMainPagerFragment";
    }


    @Override
    public void onPause() {
        super.onPause();
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        // binder comes from bindUI; a second unbind throws, since the binding clears its target on
        // the first call.
        binder.unbind();
    }

    @Override
    protected void receiveEvent(PositionedItem msg) {
        if (msg == null)
            return;
        switch (msg.getPosition()) {
            case 2:
                // A visible flag of true hides the header and button, false brings them back; a
                // null item is ignored.
                VisibleHolder visibleHolder = (VisibleHolder) msg.getItem();
                if (visibleHolder != null) {
                    if (visibleHolder.visible) {
                        hideHeaderAndFab();
                    } else {
                        showHeaderAndFab();
                    }
                }
                break;

            //切换页面：0、1 为当前账户，2 为全部邮箱
            case 8:
                IntHolder mailModeHolder = (IntHolder) msg.getItem();
                if (mailModeHolder != null) {
                    // Modes 0 and 1 select that pager page for the current account and record 1001
                    // or 1002 in mailMode; mode 2 selects the all-mail page and leaves mailMode
                    // alone, so the last single-account page can be restored later. Other values
                    // do nothing.
                    int mode = mailModeHolder.getValue();
                    if (mode == 0) {
                        mailMode = 1001;
                        mViewPager.setCurrentItem(0);
                        // accountNameTv is created in initHeader, so these branches need initData
                        // to have run, and getUser must be non-null here.
                        accountNameTv.setText(((EmailMainPagerPresenter) getP()).getUser().email);
                        if (userListPopUp != null) {
                            userListPopUp.setAllEmailMode(false);
                        }
                    }

                    if (mode == 1) {
                        mailMode = 1002;
                        mViewPager.setCurrentItem(1);
                        accountNameTv.setText(((EmailMainPagerPresenter) getP()).getUser().email);
                        if (userListPopUp != null) {
                            userListPopUp.setAllEmailMode(false);
                        }
                    }

                    if (mode == 2) {
                        mViewPager.setCurrentItem(2);
                        accountNameTv.setText(getString(R.string.all_email));
                        if (userListPopUp != null) {
                            userListPopUp.setAllEmailMode(true);
                        }
                    }
                }
                break;
            //重新加载当前账户
            case 5:
            // Reloads the user before reading it, then posts the mode of the last single-account
            // page, which returns the pager to that page and keeps mailMode.
            case 6:
                ((EmailMainPagerPresenter) getP()).loadUser();
                showAccountEmail(((EmailMainPagerPresenter) getP()).getUser());
                // Example: after mode 1, mailMode is 1002, so 1 is posted and case 8 returns to
                // page 1; with mailMode 1001 it posts 0. Even if the all-mail page was showing,
                // this lands on a single-account page.
                EventBusProvider.post(new PositionedItem<>(8, new IntHolder(mailMode == 1002 ? 1 : 0)));
                break;

            case 25:

                SelectedHolder holder = (SelectedHolder) msg.getItem();
                if (holder != null) {
                    // The dialog is shown only for a true selected flag while no update dialog is
                    // up; every other non-null holder hides it.
                    if (holder.selected && !dialogShowing) {
                        showLoadingDialog();
                    } else {
                        hideLoadingDialog();
                    }
                }
                break;
        }

    }

    public void toggleUserListPopUp() {
        // The popup and its listener are created on the first call only.
        if (userListPopUp == null) {
            userListPopUp = new UserListPopUpWindow(getActivity());
            userListPopUp.setListListener(new UserListPopUpWindow.OnUserListListener() {
                @Override
                public void onClickAddUser() {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    //实现返回
                    loginIntent.putExtra("extra_show_back_key", true);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    MessageHelper.onEvent(getActivity(), " main_add_account");
                }

                @Override
                public void onClickAllemail() {
                    MessageHelper.onEvent(getActivity(), "all_inbox_email");
                    EventBusProvider.post(new PositionedItem<>(8, new IntHolder(2)));
                }

                @Override
                public void onClickUser(User user) {

                    // The new default user is saved first; the position 6 message then makes
                    // receiveEvent reload and display that user and post a page from mailMode, and
                    // the switch below posts the matching page directly. mailMode is only ever
                    // 1001 or 1002, so one case always runs.
                    AccountSetupHelper.getInstance().setDefaultUser(user);
                    EventBusProvider.post(new PositionedItem<>(6, new UserHolder(user)));
                    switch (mailMode) {
                        case 1001:
                            EventBusProvider.post(new PositionedItem<>(8, new IntHolder(0)));
                            break;
                        case 1002:
                            EventBusProvider.post(new PositionedItem<>(8, new IntHolder(1)));
                            break;
                    }
                }


                @Override
                public void onClickDeleteUser(final User user) {
                    MessageHelper.onEvent(getActivity(), "main_slide_del_account");
                    // Removal runs on the background executor, off the UI thread.
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            AccountRemover.getInstance().removeUser(user);
                        }
                    });
                }

                @Override
                public void onDimissListener() {
                    // Restores the open arrow on any dismissal, undoing the close arrow set when
                    // the popup was shown.
                    centerArrowIv.setImageResource(R.drawable.main_title_account_bg_open);
                }
            });
        }

        if (userListPopUp.isShowing()) {
            userListPopUp.dismiss();

        } else {
            userListPopUp.showPopupWindow(mHeaderBar);
            // The list is refreshed against the current user's email each time it opens, so
            // getUser must not be null.
            userListPopUp.refreshData(((EmailMainPagerPresenter) getP()).getUser().email);

            centerArrowIv.setImageResource(R.drawable.main_title_account_bg_close);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initHeader must run first because it creates accountNameTv, which showAccountEmail
        // writes to.
        initHeader();
        showAccountEmail(((EmailMainPagerPresenter) getP()).getUser());
    }


    private void hideHeaderAndFab() {
        // The cast requires the button's parent to be a FrameLayout. The button moves down by its
        // bottom margin plus its height to clear the bottom edge, e.g. a 16 px margin and 56 px
        // height give 72 px; the header moves up by exactly its own height.
        int fabBottomMargin = ((FrameLayout.LayoutParams) mFab.getLayoutParams()).bottomMargin;
        mHeaderBar.animate().translationY(-mHeaderBar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        mFab.animate().translationY(fabBottomMargin + mFab.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showHeaderAndFab() {
        // A translation of 0 returns both views to their laid-out positions, reversing
        // hideHeaderAndFab.
        mHeaderBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        mFab.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    public void showAccountEmail(User user) {
        // A null user leaves the previous name on screen.
        if (user != null) {
            accountNameTv.setText(user.email);
        }
    }

    private void initHeader() {
        searchDialog = SearchDialogFragment.newInstance(1001);
        searchDialog.setOnSearchClickListener(new OnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {

            }
        });

        mHeaderBar.setLeftImageResource(R.drawable.icon_menu);
        mHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon posts position 3 with a true CheckedHolder rather than acting
                // locally.
                EventBusProvider.post(new PositionedItem<>(3, new CheckedHolder(true)));
            }
        });

        mHeaderBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageHelper.onEvent(getActivity(), "email_search_click");
                searchDialog.show(getChildFragmentManager(), "SearchDialogFragment");
            }
        });

        // Inflated without a parent; setCustomizedCenterView places it in the header, and the
        // whole container, not only the name, toggles the popup.
        View accountContainerView = LayoutInflater.from(getContext()).inflate(R.layout.title_email_main_account_container, null);

        accountNameTv = (TextView) accountContainerView.findViewById(R.id.tv_account_name);
        centerArrowIv = (ImageView) accountContainerView.findViewById(R.id.imv_center_arrow_icon);
        mHeaderBar.setCustomizedCenterView(accountContainerView);

        accountContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUserListPopUp();
            }
        });
        mHeaderBar.setRightImageResource(R.drawable.icon_search);
    }

    public EmailMainPagerPresenter createPresenter() {
        return new EmailMainPagerPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @OnClick(R.id.fab)
    public void onClick(View view) {
        // Only the floating button is bound to this handler, so only that case occurs.
        switch (view.getId()) {
            case R.id.fab:

                startActivity(new Intent(getContext(), WriteEmailActivity.class));
                MessageHelper.onEvent(getActivity(), " main_write_email");
                break;
        }
    }

    @Override
    public void onShowDialog(boolean show) {
        // Called through UpdateDialogFragment.DialogFragmentListener; when the update dialog
        // appears, the loading dialog is closed, and case 25 will not reopen it while the flag
        // stays true, so the two do not overlap.
        dialogShowing = show;
        if (dialogShowing) {
            hideLoadingDialog();
        }
    }
}
