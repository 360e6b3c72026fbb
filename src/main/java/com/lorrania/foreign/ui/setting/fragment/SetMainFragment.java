/*
 * Builds the settings screen: a vertical list of four fixed entries, plus a footer button that
 * deletes the current account after confirmation. Each entry is a string resource ID that serves
 * as the row's title and as the key for its icon and click action. ButterKnife binds the header
 * and list in bindUI, which must run before initData, because initData uses both views and then
 * calls setupList. Row clicks open the store page, push the feedback or about fragment, or send a
 * share intent. The footer opens a reusable confirmation dialog whose OK removes the user on a
 * background executor and closes the activity.
 */
package com.lorrania.foreign.ui.setting.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.login.setup.AccountRemover;
import com.lorrania.foreign.util.ToastUtils;
import com.lorrania.foreign.ui.MessageHelper;
import com.lorrania.foreign.util.thread.executor.TaskExecutor;
import com.lorrania.foreign.widget.ConfirmDialog;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.fendanix.lorrania.start.kit.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SetMainFragment extends BaseFragment {

    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.recy)
    RecyclerView recy;
    /**
     * Set by bindUI and released in onDestroy; unbind() clears headerBar and recy.
     */
    Unbinder unbinder;
    /**
     * Row data in display order. The adapter shows this same list and click positions index into
     * it, so the two must stay in step.
     */
    private List<Integer> itemIds = new ArrayList<>();

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static SetMainFragment newInstance() {
        Bundle args = new Bundle();
        SetMainFragment fragment = new SetMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "SetMainFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_main;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        headerBar.setTitle(getString(R.string.set));
        headerBar.setLeftImageResource(R.drawable.btn_back);
        // The back arrow finishes the hosting activity rather than returning to an earlier
        // fragment, so the whole settings screen closes.
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setupList();
    }

    private void setupList() {
        // The order of these adds is the row order: position 0 is star_for_me and position 3 is
        // about_lorrania.
        itemIds.add(R.string.star_for_me);
        itemIds.add(R.string.feed_back);
        itemIds.add(R.string.share_to_wx);
        itemIds.add(R.string.about_lorrania);


        adapter = new MainItemAdapter(R.layout.item_mian_set, itemIds);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rows fade in (ALPHAIN) only the first time each position appears, not on every rebind
        // while scrolling.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        recy.setLayoutManager(manager);
        recy.setAdapter(adapter);

        // Index 0 puts this footer first among footers. The click calls
        // MessageHelper.onEvent with a fixed key, then asks for confirmation.
        adapter.addFooterView(createFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageHelper.onEvent(getActivity(), "set_del_account");
                showLogoutDialog();
            }
        }), 0);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The footer sits after the four rows, so positions 0 to 3 index itemIds directly;
                // for example, position 2 yields share_to_wx and runs shareToWeChat. The switch
                // keys on the resource ID itself, so a new entry needs a case here and in
                // setupItem.
                switch (itemIds.get(position)) {
                    case R.string.star_for_me:
                        openAppMarket();
                        break;
                    case R.string.feed_back:
                        start(FeedBackFragment.newInstance());

                        break;
                    case R.string.share_to_wx:
                        shareToWeChat();

                        break;
                    case R.string.about_lorrania:
                        start(AboutLorraniaFragment.newInstance());

                        break;
                }
            }
        });

    }

    /**
     * Sends an ACTION_VIEW intent with a market details URI for this package, adding NEW_TASK. Any
     * exception, such as no activity able to handle the URI, is caught and shown as a short toast
     * instead of ending the app.
     */
    public void openAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=com.lorrania.foreign");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            //没有应用市场
            ToastUtils.showShortToast(getActivity(), "There is no application market installed");
        }

    }


    /**
     * Adapter over itemIds; each Integer is a string resource ID used both as title text and as
     * the icon key.
     */
    class MainItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


        public MainItemAdapter(@LayoutRes int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            setupItem(helper, item);
        }


        /**
         * Sets the title from the ID, then picks the icon. star_for_me and about_lorrania share
         * the set_about drawable, and an ID with no case sets only the title.
         */
        protected void setupItem(BaseViewHolder holder, Integer titleRes) {
            holder.setText(R.id.title, getString(titleRes));
            switch (titleRes) {
                case R.string.star_for_me:
                    holder.setImageResource(R.id.icon, R.drawable.set_about);
                    break;
                case R.string.feed_back:
                    holder.setImageResource(R.id.icon, R.drawable.icon_feedback);

                    break;
                case R.string.share_to_wx:
                    holder.setImageResource(R.id.icon, R.drawable.set_share_wechat);

                    break;
                case R.string.about_lorrania:
                    holder.setImageResource(R.id.icon, R.drawable.set_about);

                    break;
            }
        }

    }


    /**
     * Inflates the footer with the list's parent only to build layout params (attachToRoot is
     * false), since the adapter attaches it. The listener goes on the exitTv child, not the whole
     * footer.
     */
    private View createFooterView(View.OnClickListener clickListener) {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_exit_item, (ViewGroup) recy.getParent(), false);
        footer.findViewById(R.id.exitTv).setOnClickListener(clickListener);
        return footer;
    }

    /**
     * Created lazily on first use and then reused, so its listener is registered only once.
     */
    private ConfirmDialog confirmDialog;

    private void showLogoutDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext(), R.style.framedialog);
            confirmDialog.setListener(new ConfirmDialog.OnDialogCickListener() {
                @Override
                public void onConfigOkListener(View configView) {
                    // Removal runs on the shared executor while the activity finishes at once;
                    // finishing does not wait for the removal to complete.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            AccountRemover.getInstance().removeUser(LorraniaApplication.getInstance().getCurrentUser());
                        }
                    });

                    getActivity().finish();
                }
            });
        }
        // Confirm text, content and icon are applied after show() on every call, including when
        // the existing dialog is reused.
        confirmDialog.show();
        confirmDialog.setConfigText(getString(R.string.confirm));
        confirmDialog.setContent(getString(R.string.exit_account_with_content));
        confirmDialog.getTitleImg().setImageResource(R.drawable.icon_error_prompt);
    }


    @Override
    public Object newP() {
        return null;
    }

    /**
     * Assigned in setupList, so it is null until initData has run.
     */
    private MainItemAdapter adapter;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs unbinder to be non-null, which holds once bindUI has run.
        unbinder.unbind();
    }

    /**
     * Checks whether the target app's package is installed, and shows a toast if it is not.
     * Otherwise it sends an explicit ACTION_SEND to a fixed activity in that package, typed
     * text/html, with a subject and an HTML anchor as the text. setFlags replaces any earlier
     * flags with NEW_TASK.
     */
    public void shareToWeChat() {
        if (AppUtils.isInstallApp("com.tencent.mm") == false) {
            showToast(getString(R.string.not_install_weixin));
        } else {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_SUBJECT, "lorrania");
            intent.putExtra(Intent.EXTRA_TEXT, "<a href=\"http://a.app.qq.com/o/simple.jsp?pkgname=com.lorrania.foreign\">Hiibook超级邮箱,点击查看详情</a>");

            startActivity(intent);
        }
    }

}
