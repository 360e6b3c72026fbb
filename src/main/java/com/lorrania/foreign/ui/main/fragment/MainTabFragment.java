/*
 * Runs the main screen: a side drawer with the account list, folder list and profile header, and a
 * bottom bar that switches between three child fragments (email, contacts, attachments) held in
 * tabFragments. initData builds or recovers the children, wires the adapters and tab listener
 * through initTabs, hands out accountListener and contactsListener, asks the presenter to load
 * data and then starts an app update check. onDestroyView passes the same two listener objects
 * back before unbinding the views. Incoming PositionedItem events are dispatched by their integer
 * position in receiveEvent, and the fragment posts its own PositionedItem codes 6, 8 and 17.
 * Between opening the bottom action menu and choosing an action, the PositionState being acted on
 * is kept as bottomMenuView's tag.
 */
package com.lorrania.foreign.ui.main.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andexert.library.RippleView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fsck.k9.a_2;
import com.fsck.k9.b.h;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.MainTabPresenter;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.util.LanguageUtils;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.upgrade.UpgradeHttpManager;
import com.lorrania.foreign.wrapper.CheckedHolder;
import com.lorrania.foreign.wrapper.CounterHolder;
import com.lorrania.foreign.wrapper.FragmentHolder;
import com.lorrania.foreign.wrapper.IndexHolder;
import com.lorrania.foreign.wrapper.IntHolder;
import com.lorrania.foreign.wrapper.MsgReadHolder;
import com.lorrania.foreign.wrapper.PositionState;
import com.lorrania.foreign.wrapper.UserHolder;
import com.lorrania.foreign.wrapper.UserListHolder;
import com.lorrania.foreign.wrapper.VisibleHolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.model.FolderModel;
import com.lorrania.foreign.model.PolicyConfigUpgrade;
import com.lorrania.foreign.ui.attachments.fragment.AttachmentMainFragment;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.contacts.fragment.ContactsMainFragment;
import com.lorrania.foreign.ui.email.activity.MailFolderActivity;
import com.lorrania.foreign.ui.email.fragment.EmailMainPagerFragment;
import com.lorrania.foreign.ui.login.activity.LoginActivity;
import com.lorrania.foreign.ui.login.setup.AccountSetupHelper;
import com.lorrania.foreign.ui.main.adapter.MenuFoldersAdapter;
import com.lorrania.foreign.ui.main.adapter.MenuHeadsAdapter;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.ui.setting.activity.SettingActivity;
import com.lorrania.foreign.widget.NestedListView;
import com.lorrania.foreign.widget.ScrimInsetsScrollView;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.lorrania.foreign.widget.tab.BottomBar;
import com.lorrania.foreign.widget.tab.BottomBarTab;
import com.raizlabs.android.dbflow.f.b_2;
import com.raizlabs.android.dbflow.runtime.d;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.upgrade.AppUpdateUtils;
import com.fendanix.lorrania.start.kit.upgrade.UpdateAppBean;
import com.fendanix.lorrania.start.kit.upgrade.UpdateAppManager;
import com.fendanix.lorrania.start.kit.upgrade.UpdateCallback;
import com.fendanix.lorrania.start.kit.upgrade.UpdateDialogFragment;
import com.fendanix.lorrania.start.kit.utils.StringUtils;
import com.fendanix.lorrania.start.kit.utils.json.JSONToBeanHandler;
import com.fendanix.lorrania.start.kit.utils.sharedpref.SPUtil;

import logging.core.Logger2;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * # MainTabFragment
 * - 构成主导航tab的fragment
 */
public class MainTabFragment extends BaseFragment {

    @BindView(R.id.listview_account)
    NestedListView listviewAccount;

    @BindView(R.id.listview_folder)
    NestedListView listviewFolder;

    @BindView(R.id.view_nav_bar)
    ScrimInsetsScrollView mScrimInsetsScrollView;

    @BindView(R.id.fl_tab_container)
    FrameLayout flTabContainer;

    /**
     * A single image view serves both one-time guides, so its visibility is what keeps the read
     * guide from replacing the add-account guide.
     */
    @BindView(R.id.guideImg)
    ImageView guideImg;

    @BindView(R.id.main_drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.profile_image)
    MaterialLetterIcon profileImage;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_user_mark)
    TextView tvUserMark;

    @BindView(R.id.person_ll)
    LinearLayout personLlayout;// 个人信息模块

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;

    @BindView(R.id.view_more_box)
    LinearLayout view_more_box;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.imv_more)
    ImageView imvMore;

    @BindView(R.id.bottomMenu)
    View bottomMenuView;

    /**
     * The divider above the bottom bar; event code 2 hides and shows it together with the bar.
     */
    @BindView(R.id.imv_tab_line)
    ImageView imvTabLine;

    @BindView(R.id.menu_read_tv)
    TextView menuReadTv;

    @BindView(R.id.menu_top_tv)
    TextView menuTopTv;

    @BindView(R.id.menu_del_tv)
    TextView menuDelTv;

    @BindView(R.id.menu_cancle_tv)
    TextView menuCancleTv;

    @BindView(R.id.rv_add)
    RippleView rvAdd;

    /**
     * Child fragments in bottom-bar order: 0 is the email pager, 1 contacts, 2 attachments.
     * onTabSelected indexes this array directly with the tab position, so the addItem order in
     * initTabs must match it.
     */
    private SupportFragment[] tabFragments = new SupportFragment[3];

    /**
     * Set in bindUI and released in onDestroyView; the bound view fields are valid only between
     * those two calls.
     */
    Unbinder unbinder;

    private MenuHeadsAdapter headsAdapter;

    private MenuFoldersAdapter foldersAdapter;

    /**
     * These list objects are handed to headsAdapter and foldersAdapter in initTabs. updateUsers
     * and updateFolders clear and refill them rather than reassigning them, and the item click
     * listeners read them by list position.
     */
    private List<User> users = new ArrayList<>();
    private List<FolderModel> folders = new ArrayList<>();

    /**
     * Delegates to createPresenter, so every MainTabPresenter cast on getP() in this class depends
     * on the type that method builds.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_tab;
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static MainTabFragment newInstance() {
        Bundle args = new Bundle();
        MainTabFragment fragment = new MainTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindUI(View rootView) {
        // ButterKnife fills every @BindView field from rootView. The returned Unbinder is kept so
        // onDestroyView can release those bindings.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On a fresh start the three children are created and loaded with index 0 (email) as the
        // visible one. After a restore the children are found by class instead of being created
        // again, so no second set is loaded into fl_tab_container.
        if (savedInstanceState == null) {
            tabFragments[0] = EmailMainPagerFragment.newInstance();
            tabFragments[1] = ContactsMainFragment.newInstance();
            tabFragments[2] = AttachmentMainFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    tabFragments[0],
                    tabFragments[1],
                    tabFragments[2]);
        } else {
            tabFragments[0] = findChildFragment(EmailMainPagerFragment.class);
            tabFragments[1] = findChildFragment(ContactsMainFragment.class);
            tabFragments[2] = findChildFragment(AttachmentMainFragment.class);
        }
        // Must run after tabFragments is filled, because the tab listener it installs indexes that
        // array.
        initTabs();

        // The same accountListener object is later passed to the c(...) call on the same lookup in
        // onDestroyView.
        com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).a(accountListener);

        ((MainTabPresenter) getP()).init();

        ((MainTabPresenter) getP()).resetAccountSync();
        // 注册联系人更新监听器
        d.a().a(Contacts.class, contactsListener);

        // Runs last, after the child fragments exist, because hasNewApp may attach tabFragments[0]
        // as the update dialog's listener.
        checkAppUpdate();
    }

    /**
     * 启动后做一次app检测
     */
    private void checkAppUpdate() {
        // The APK target path is the root of external storage; it is logged and passed to the
        // builder.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Logger2.debug("apk download folder: %s", filePath);
        // Builds a one-off update manager. It sends a POST request, keeps the dialog visible while
        // the file downloads, and uses the lorrania.backend system property (or its built-in
        // default) plus /policy_conf as the endpoint. The callback below does the parsing and
        // shows the dialog.
        new UpdateAppManager
                .Builder()
                .setPost(true)
                .hideDialogOnDownloading(false)
                .setTopPic(R.mipmap.upgrade_top)
                .setActivity(getActivity())
                .setHttpManager(new UpgradeHttpManager())
                .setUpdateUrl(System.getProperty("lorrania.backend", "https://api.service.example") + "/policy_conf")
                .setTargetPath(filePath)
                .build()
                .checkNewApp(new UpdateCallback() {
                    // A blank reply yields null. Otherwise the top-level "body" field holds a
                    // second JSON string, which is mapped to PolicyConfigUpgrade. For example,
                    // client_vercode 42 against an installed versionCode 41 marks an update, while
                    // 41 or lower does not. If anything throws, the bean created before the try is
                    // still returned with whatever fields were set up to that point.
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        Logger2.debug("app upgrade json: %s", json);
                        UpdateAppBean updateAppBean = null;
                        if (StringUtils.isBlank(json)) {
                            return updateAppBean;
                        }
                        updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject obj = new JSONObject(json);
                            String jsonBody = obj.optString("body");
                            PolicyConfigUpgrade upgrade = JSONToBeanHandler.fromJsonString(jsonBody, PolicyConfigUpgrade.class);
                            if (upgrade.client_vercode > AppUpdateUtils.getVersionCode(getActivity())) {
                                updateAppBean.setUpdate(true);
                            } else {
                                updateAppBean.setUpdate(false);
                            }
                            updateAppBean.setNewVersion(upgrade.client_vername);
                            updateAppBean.setApkFileUrl(upgrade.client_url);
                            updateAppBean.setUpdateLog(upgrade.client_des);
                            // is_forced 0 makes the update optional; any other value makes it
                            // mandatory.
                            if (upgrade.is_forced == 0) {
                                updateAppBean.setConstraint(false);
                            } else {
                                updateAppBean.setConstraint(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    // Shows the update dialog. When the email pager implements the dialog's
                    // listener interface, it is attached so it receives the dialog callbacks.
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        UpdateDialogFragment updateDialog = updateAppManager.showDialogFragmentWithFrg();
                        // The null check covers the manager returning no dialog, and the
                        // instanceof check keeps the other child types from being cast.
                        if (updateDialog != null && tabFragments[0] instanceof UpdateDialogFragment.DialogFragmentListener) {
                            updateDialog.setListener((UpdateDialogFragment.DialogFragmentListener) tabFragments[0]);
                        }
                    }
                });
    }

    /**
     * Called from newP and returns a new MainTabPresenter on each call.
     */
    public MainTabPresenter createPresenter() {
        return new MainTabPresenter();
    }

    /**
     * One handler serves the drawer views and bottom-menu buttons bound by ButterKnife; the view
     * id selects the branch.
     */
    @OnClick({R.id.person_ll,
            R.id.rv_add,
            R.id.rv_set,
            R.id.view_dialogue_mail,
            R.id.view_theme_email,
            R.id.view_star_email,
            R.id.view_more_box,
            R.id.menu_read_tv,
            R.id.menu_top_tv,
            R.id.menu_del_tv,
            R.id.menu_cancle_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_ll:
                // PersonActivity receives the current user's email under EXTRA_EMAIL_KEY.
                Bundle mBundle = new Bundle();
                mBundle.putString("EXTRA_EMAIL_KEY", ((MainTabPresenter) getP()).getUser().email);
                readGo(PersonActivity.class,mBundle);
                break;
            case R.id.rv_add:
                // Adding an account opens login with a back key shown. Event 21 instead opens it
                // without one and finishes the host activity.
                openLogin(true);
                break;
            case R.id.rv_set:
                readyGo(SettingActivity.class);
                break;
            // The conversation and thread options each post code 8, carrying IntHolder 0 or 1, and
            // then close the drawer. In receiveEvent this fragment's own case 8 only hides the
            // bottom menu.
            case R.id.view_dialogue_mail://会话邮件
                EventBusProvider.post(new PositionedItem<>(8,new IntHolder(0)));
                mDrawerLayout.closeDrawers();
                break;

            case R.id.view_theme_email://主题邮件
                EventBusProvider.post(new PositionedItem<>(8,new IntHolder(1)));
                mDrawerLayout.closeDrawers();
                break;

            case R.id.view_star_email://星标邮件
                // The starred view is a FolderModel with only vitualName set, passed to
                // MailFolderActivity the same way real folders are passed from the folder list.
                FolderModel starFolder = new FolderModel();
                starFolder.vitualName = getString(R.string.start_email);
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXTRA_FOLDER_INFO", starFolder);
                readGo(MailFolderActivity.class, bundle);
                break;

            case R.id.view_more_box:
                toggleFolderList();
                break;

            // Each action button follows one pattern: take the PositionState that handleBottomMenu
            // stored as the menu tag, stamp it with the clicked view's id, post it with code 17,
            // then clear the tag and slide the menu out. If no tag is present the post is skipped,
            // but the menu is still hidden.
            case R.id.menu_read_tv:
                MessageHelper.onEvent(getActivity()," main_bottom_menu_read");
                // send action
                PositionState ps1 = (PositionState) bottomMenuView.getTag();
                if (ps1 != null) {
                    ps1.setPosition(R.id.menu_read_tv);
                    EventBusProvider.post(new PositionedItem<PositionState>(17, ps1));
                }
                bottomMenuView.setTag(null);
                showBottomMenu(false);
                break;
            // Same flow as the read action, stamped with menu_top_tv's id. handleBottomMenu
            // disables this button when the state's total is 2.
            case R.id.menu_top_tv:
                MessageHelper.onEvent(getActivity()," main_bottom_menu_top");
                // send action
                PositionState ps2 = (PositionState) bottomMenuView.getTag();
                if (ps2 != null) {
                    ps2.setPosition(R.id.menu_top_tv);
                    EventBusProvider.post(new PositionedItem<PositionState>(17, ps2));
                }
                bottomMenuView.setTag(null);
                showBottomMenu(false);
                break;
            // Same flow again, stamped with menu_del_tv's id.
            case R.id.menu_del_tv:
                MessageHelper.onEvent(getActivity()," main_bottom_menu_del");
                // send action
                PositionState ps3 = (PositionState) bottomMenuView.getTag();
                if (ps3 != null) {
                    ps3.setPosition(R.id.menu_del_tv);
                    EventBusProvider.post(new PositionedItem<PositionState>(17, ps3));
                }
                bottomMenuView.setTag(null);
                showBottomMenu(false);
                break;
            // Cancel goes through hideBottomMenu, which posts the stored state with the cancel id
            // only while the menu is visible.
            case R.id.menu_cancle_tv:
                hideBottomMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Events are dispatched by position. Each case casts getItem() to the holder type it expects,
     * so a sender must pair each code with that exact holder class.
     */
    @Override
    protected void receiveEvent(PositionedItem event) {
        if (event == null) {
            return;
        }
        switch (event.getPosition()) {
            case 1:
                MessageHelper.onEvent(getActivity()," main_mark_allread");
                ((MainTabPresenter) getP()).markAllRead();
                break;
            // Code 2: visible=true hides the bottom bar and its divider line; false shows both
            // again.
            case 2:
                VisibleHolder vh = (VisibleHolder) event.getItem();
                if (vh != null) {
                    if (vh.visible) {
                        this.mBottomBar.hide(true);
                        this.imvTabLine.setVisibility(View.GONE);
                    } else {
                        this.mBottomBar.show();
                        this.imvTabLine.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Code 3 opens the start-side drawer when checked and closes all drawers otherwise.
            case 3:
                CheckedHolder holder = (CheckedHolder) event.getItem();
                if (holder != null) {
                    if (holder.checked) mDrawerLayout.openDrawer(GravityCompat.START);
                    else mDrawerLayout.closeDrawers();
                }
                break;
            // Code 4 starts the carried fragment from this one and dismisses any open bottom menu.
            case 4:
                final FragmentHolder fh = (FragmentHolder) event.getItem();
                if (fh != null) {
                    start(fh.fragment);
                }
                hideBottomMenu();
                break;
            // Code 5 reloads presenter data and resets account sync. Code 6, which the account
            // list also posts on a switch, reloads without the sync reset.
            case 5:
                hideBottomMenu();
                ((MainTabPresenter) getP()).init();
                ((MainTabPresenter) getP()).resetAccountSync();
                break;
            case 6:
                hideBottomMenu();
                ((MainTabPresenter) getP()).init();
                break;
            case 7:
                // Code 7 replaces the drawer's account list with the carried users.
                this.updateUsers(((UserListHolder) event.getItem()).users);
                break;
            case 8:
                hideBottomMenu();
                break;
            // Code 9 changes the email tab badge only when the message belongs to the current
            // user. msgNum is added to the current count and may be negative, and the sum is
            // floored at 0: a badge of 3 plus -5 gives -2, which is shown as 0.
            case 9:
                MsgReadHolder readMsgHolder = (MsgReadHolder) event.getItem();
                if (readMsgHolder.reference.userId == ((MainTabPresenter) getP()).getUser().userid.intValue()) {
                    int currentUnRead = this.mBottomBar.getItem(0).getUnreadCount() + readMsgHolder.reference.msgNum;
                    currentUnRead = currentUnRead < 0 ? 0 : currentUnRead;
                    setUnreadCount(currentUnRead);
                }
                break;
            // Code 21 swaps the main screen for login: the back key is hidden, and the host
            // activity is then finished.
            case 21:
                openLogin(false);
                getActivity().finish();
                break;
            case 22:
                // Code 22 opens or closes the bottom action menu for the carried state.
                handleBottomMenu((PositionState) event.getItem());
                break;
            case 32:
                CounterHolder ch = (CounterHolder) event.getItem();
                // The add-account guide is offered only when the count is exactly 1.
                if (ch.count == 1) {
                    showAccountChangeGuide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the mark-all-read guide at most once. It needs at least one unread mail on the email
     * tab, the stored flag still true, and guideImg not already showing another guide. The flag is
     * cleared before the image appears, so later unread updates never show it again.
     */
    private void showReadGuide() {
        if (this.mBottomBar.getItem(0).getUnreadCount() >= 1) {
            if ((boolean) SPUtil.get("SP_DEFAULT_FIRST_NEW_GUIDE", true)
                    && guideImg.getVisibility() != View.VISIBLE) {
                SPUtil.put("SP_DEFAULT_FIRST_NEW_GUIDE", false);
                // The image is chosen by language: the Chinese artwork when LanguageUtils reports
                // Chinese, the English one otherwise.
                if (LanguageUtils.isChinese()) {
                    guideImg.setImageResource(R.drawable.guide_readed_all);
                } else {
                    guideImg.setImageResource(R.drawable.guide_readed_all_en);
                }
                guideImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideImg.setVisibility(View.GONE);
                    }
                });
                guideImg.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 显示添加账户操作引导
     */
    private void showAccountChangeGuide() {
        // Shown at most once, because the stored flag is cleared before the image appears.
        // Dismissing this guide chains straight into showReadGuide. While this guide is visible,
        // showReadGuide's visibility check keeps the read guide from replacing it.
        if ((boolean) SPUtil.get("SP_DEFAULT_FIRST_NEW_GUIDE_ACCOUNT_CHANGE", true)) {
            SPUtil.put("SP_DEFAULT_FIRST_NEW_GUIDE_ACCOUNT_CHANGE", false);
            guideImg.setVisibility(View.VISIBLE);
            if (LanguageUtils.isChinese()) {
                guideImg.setImageResource(R.drawable.guide_add_account3);
            } else {
                guideImg.setImageResource(R.drawable.guide_add_account3_en);
            }
            guideImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideImg.setVisibility(View.GONE);
                    showReadGuide();
                }
            });
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return "main_tab_fragment";
    }

    private void initTabs() {

        headsAdapter = new MenuHeadsAdapter(getContext(), this.users);
        foldersAdapter = new MenuFoldersAdapter(getContext(), this.folders);
        listviewAccount.setAdapter(headsAdapter);
        listviewFolder.setAdapter(foldersAdapter);

        // Folder taps are filtered through ClickThrottle, so a quick double tap opens
        // MailFolderActivity once. The folder passed is taken from folders at the tapped position.
        listviewFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ClickThrottle.isDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_FOLDER_INFO", MainTabFragment.this.folders.get(position));
                    readGo(MailFolderActivity.class, bundle);
                }
            }
        });

        // Tapping the account that is already current does nothing; accounts are compared by
        // email. Any other account becomes the default through AccountSetupHelper, and code 6 is
        // posted carrying it in a UserHolder.
        listviewAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!MainTabFragment.this.users.get(position).email.contentEquals(((MainTabPresenter) getP()).getUser().email)) {
                    AccountSetupHelper.getInstance().setDefaultUser(MainTabFragment.this.users.get(position));
                    EventBusProvider.post(new PositionedItem<UserHolder>(6, new UserHolder(MainTabFragment.this.users.get(position))));
                }
            }
        });

        // Tabs are added in tabFragments order so that a tab position can also serve as the array
        // index.
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_email_select, R.drawable.icon_tab_email_normal,
                getString(R.string.tab_title_email)));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_contacts_select, R.drawable.icon_tab_contacts_normal,
                getString(R.string.tab_title_contacts)));
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_attachments_select, R.drawable.icon_tab_attachments_normal,
                getString(R.string.tab_title_attachments)));
        // Switching shows the newly selected child and hides the previous one. Only the email tab
        // (0) leaves the drawer swipeable; the other two lock it closed.
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                showHideFragment(MainTabFragment.this.tabFragments[position], MainTabFragment.this.tabFragments[prePosition]);

                mBottomBar.getItem(0);
                if (position == 0) {
                    unlockDrawer();
                    MessageHelper.onEvent(getActivity()," main_contact");
                } else {
                    lockDrawer();
                }
                if (position == 2) {
                    MessageHelper.onEvent(getActivity(),"  main_attach");
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            // Reselecting a tab posts an IndexHolder with its position on the default EventBus
            // rather than through EventBusProvider, then reapplies the same drawer lock rule.
            @Override
            public void onTabReselected(int position) {
                EventBus.getDefault().post(new IndexHolder(position));
                if (position == 0) {
                    unlockDrawer();
                } else {
                    lockDrawer();
                }
            }
        });
    }

    /**
     * Fills the drawer header: the letter icon from getHeaderName, a shape colour looked up from
     * the display name, the display name in the mark line and the email in the name line. A null
     * user leaves the header as it was.
     */
    public void refreshUserUI(User user) {
        if (user != null) {
            String name = user.getVitialName();
            Logger2.debug("refreshUserUI %s", name);
            this.profileImage.setLetter(user.getHeaderName());
            this.profileImage.setShapeColor(CircleColorsUtils.getColorWithKey(name));
            this.tvUserMark.setText(name);
            this.tvUserName.setText(user.email);
        }
    }

    /**
     * Anonymous subclass of h. After the superclass call, it compares the string returned by
     * account.h() with the current user's email and reloads the folders only on a match.
     */
    private h accountListener = new h() {
        @Override
        public void h(a_2 account) {
            super.h(account);
            String email = account.h();
            if (email.contentEquals(((MainTabPresenter) getP()).getUser().email)) {
                ((MainTabPresenter) getP()).loadFolders();
            }
        }
    };

    /**
     * Reacts only to SAVE actions whose model has a non-empty email. If the email is the current
     * user's, the name is copied and the header redrawn. The first matching entry in users gets
     * the new name and markName, and the account list is redrawn. All view work is posted through
     * runOnUiThread.
     */
    private d.b_2<Contacts> contactsListener
            = new d.b_2<Contacts>() {
        @Override
        public void a(@NonNull final Contacts model, @NonNull b_2.a_2 action) {
            switch (action) {
                case SAVE:
                    if (!TextUtils.isEmpty(model.email)) {
                        if (model.email.contentEquals(((MainTabPresenter) getP()).getUser().email)) {
                            ((MainTabPresenter) getP()).getUser().getContacts().name = model.name;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshUserUI(((MainTabPresenter) getP()).getUser());
                                }
                            });
                        }
                        for (User u : users) {
                            if (model.email.contentEquals(u.email)) {
                                u.getContacts().name = model.name;
                                u.getContacts().markName = model.markName;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (headsAdapter != null)
                                            headsAdapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        // The table-level callback does nothing; only per-model changes are handled.
        @Override
        public void a(@Nullable Class<?> tableClass, @NonNull b_2.a_2 action) {

        }
    };

    /**
     * Replaces the folder list on the UI thread and then notifies the adapter. The call is skipped
     * when the fragment has no activity, and a null list leaves the menu with no folders.
     */
    public void updateFolders(final List<FolderModel> folders) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainTabFragment.this.folders.clear();
                    if (folders != null) {
                        MainTabFragment.this.folders.addAll(folders);
                    }
                    MainTabFragment.this.foldersAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Unlike updateFolders, this touches the list and adapter on the calling thread and does no
     * activity check, so it needs to be called on the main thread. A null list empties the account
     * list.
     */
    public void updateUsers(List<User> users) {
        MainTabFragment.this.users.clear();
        if (users != null) {
            MainTabFragment.this.users.addAll(users);
        }
        MainTabFragment.this.headsAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the email tab's badge, narrowing the long to int. Any positive count also gives the
     * one-time read guide a chance to appear. Nothing happens when the fragment is detached.
     */
    public void setUnreadCount(long msgNum) {
        if (getActivity() != null) {
            mBottomBar.getItem(0).setDragUnreadCount((int) msgNum);
            if (msgNum > 0) {
                showReadGuide();
            }
        }
    }

    /**
     * LOCKED_CLOSED keeps the drawer shut even against edge swipes; unlockDrawer restores normal
     * gestures.
     */
    public void lockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Flips the folder list between shown and collapsed, switching the arrow icon and the label
     * between the "more" and "collect" strings.
     */
    public void toggleFolderList() {

        if (listviewFolder.getVisibility() == View.VISIBLE) {
            listviewFolder.setVisibility(View.GONE);
            imvMore.setImageResource(R.drawable.icon_more_off);
            tvMore.setText(getString(R.string.more));
        } else {
            listviewFolder.setVisibility(View.VISIBLE);
            imvMore.setImageResource(R.drawable.icon_more_on);
            tvMore.setText(getString(R.string.collect));
        }
    }

    /**
     * Opens LoginActivity with the push-left transition; extra_show_back_key tells it whether to
     * offer a back key.
     */
    public void openLogin(boolean showBackKey) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("extra_show_back_key", showBackKey);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Acts only while the menu is visible, so the repeated calls from event codes 4, 5, 6 and 8
     * post no extra cancels. When it acts, it reports the pending state with the cancel id through
     * code 17 and hides the menu.
     */
    public void hideBottomMenu() {
        if (bottomMenuView.getVisibility() == View.VISIBLE) {
            PositionState ps = (PositionState) bottomMenuView.getTag();
            if (ps != null) {
                ps.setPosition(R.id.menu_cancle_tv);
                EventBusProvider.post(new PositionedItem<PositionState>(17, ps));
            }
            bottomMenuView.setTag(null);
            showBottomMenu(false);
        }
    }

    /**
     * Slides the menu in or out over 200 ms. When showing, the view becomes visible before the
     * animation so there is something to draw. When hiding, it stays visible until the animation
     * ends and only then becomes GONE.
     */
    public void showBottomMenu(final boolean show) {
        if (show) {
            bottomMenuView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .duration(200)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            bottomMenuView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(bottomMenuView);
        } else {
            YoYo.with(Techniques.SlideOutDown)
                    .duration(200)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            bottomMenuView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(bottomMenuView);
        }
    }

    /**
     * Opening the menu stores ps as the tag so the action buttons can send it back; closing drops
     * it. The top action is set to half alpha and disabled when ps.total is 2, and fully restored
     * for any other total, because the same view is reused between openings.
     */
    private void handleBottomMenu(PositionState ps) {
        if (ps.enabled) {
            showBottomMenu(true);
            bottomMenuView.setTag(ps);
        } else {
            showBottomMenu(false);
            bottomMenuView.setTag(null);
        }

        if (ps.total == 2) {
            menuTopTv.setAlpha(0.5f);
            menuTopTv.setEnabled(false);
            menuTopTv.setClickable(false);
        } else {
            menuTopTv.setAlpha(1.0f);
            menuTopTv.setEnabled(true);
            menuTopTv.setClickable(true);
        }
    }

    /**
     * The same two listener objects given out in initData are passed to the matching calls here,
     * and the views are then unbound. Bound fields must not be used after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除引用
        d.a().b(Contacts.class, contactsListener);
        com.fsck.k9.b.b_2.a(LorraniaApplication.getAppContext()).c(accountListener);
        unbinder.unbind();
    }
}
