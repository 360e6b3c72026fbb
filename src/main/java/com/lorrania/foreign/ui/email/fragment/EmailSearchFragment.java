package com.lorrania.foreign.ui.email.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.EmailSearchPresenter;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.db.enums.HasAttachType;
import com.lorrania.foreign.db.enums.MsgReadType;
import com.lorrania.foreign.db.vo.EmailMsgVo;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.util.DateUtil;
import com.lorrania.foreign.util.InputUtils;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.MailDetailActivity;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.lorrania.foreign.widget.searchview.callback.OnSearchClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists search hits. The search dialog's keyword reaches it through getSearchClickListener.
 */
public class EmailSearchFragment extends BaseFragment {

    @BindView(R.id.recy)
    RecyclerView recy;


    /**
     * Initial backing list handed to the adapter.
     */
    private List<EmailMsgVo> results = new ArrayList<>();
    private SearchMailAdater adapter;

    Unbinder binder;

    private View emptyView;
    private String keyword;


    @Override
    public Object newP() {
        return createPresenter();
    }

    @Override
    public String getFragmentName() {
        return "EmailSearchFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void bindUI(View rootView) {
        binder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new SearchMailAdater(R.layout.item_email_msg, results);
        LinearLayoutManager recyLm = new LinearLayoutManager(getContext());
        recyLm.setOrientation(OrientationHelper.VERTICAL);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Items fade in only the first time they appear, not when scrolled back into view.
        adapter.isFirstOnly(true);

        recy.setLayoutManager(recyLm);
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are ignored. The keyboard is hidden before the detail screen
                // opens.
                if (!ClickThrottle.isDoubleClick()) {
                    hideSoftInput();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(
                            "EXTRA_MAIL_MSG_REFENCE_KEY",
                            EmailSearchFragment.this.adapter.getItem(position).getMsgRefence());
                    readGo(MailDetailActivity.class, bundle);
                }
            }
        });
    }

    private View createEmptyView(String content, boolean refresh) {
        // Inflated once, with the recycler's parent for layout params but not attached, then
        // reused for every result.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.search_result_layout, (ViewGroup) recy.getParent(), false);
        }
        if (refresh) {
            emptyView.findViewById(R.id.searchingTv).setVisibility(View.VISIBLE);
        } else {
            emptyView.findViewById(R.id.searchingTv).setVisibility(View.GONE);
        }
        ((TextView) emptyView.findViewById(R.id.resTv)).setText(content);
        return emptyView;
    }

    public void showResults(List<EmailMsgVo> res) {


        // The empty view is set before the data, so an empty result shows the not-found text with
        // the current keyword.
        adapter.setEmptyView(createEmptyView(getString(R.string.not_find_content, keyword), true));

        // Null and empty lists both count as empty and get a transparent background.
        if (CollectionUtils.isEmpty(res)) {
            recy.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            recy.setBackgroundColor(0xfff8f8f8);
        }

        adapter.setNewData(res);
    }

    public EmailSearchPresenter createPresenter() {
        return new EmailSearchPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }


    private OnSearchClickListener searchClickListener = new OnSearchClickListener() {
        @Override
        public void OnSearchClick(String searchKey) {
            // Stored before searching so showResults can put it in the not-found message.
            keyword = searchKey;
            // A blank or whitespace-only keyword clears the results and shows an empty view with
            // no text and no searching line. The getActivity check skips this when detached, since
            // showResults calls getString.
            if (TextUtils.isEmpty(keyword.trim())) {
                if (getActivity() != null) {
                    showResults(null);
                    adapter.setEmptyView(createEmptyView("", false));
                }
            } else {
                ((EmailSearchPresenter) getP()).searchMsgs(searchKey);
            }
        }
    };

    public OnSearchClickListener getSearchClickListener() {
        return searchClickListener;
    }


    public class SearchMailAdater extends BaseQuickAdapter<EmailMsgVo, BaseViewHolder> {


        private int attachMarginTop = 0;

        public SearchMailAdater(@LayoutRes int layoutResId, @Nullable List<EmailMsgVo> data) {
            super(layoutResId, data);
            // -7dp is converted to pixels once, not on every bind.
            attachMarginTop = InputUtils.dp2px(EmailSearchFragment.this.getContext(), -7);
        }


        @Override
        protected void convert(BaseViewHolder helper, EmailMsgVo item) {
            bindMailItem(helper, item);
        }

        protected void bindMailItem(BaseViewHolder helper, EmailMsgVo item) {
            MaterialLetterIcon headIcon = (MaterialLetterIcon) helper.getView(R.id.head_icon);

            Contacts contacts = item.contacts;
            String showName = item.senderEmail;
            // With no contact, the name falls back to senderEmail, which also drives the icon.
            if (contacts != null) {
                showName = contacts.getVitialUserName();
                headIcon.setLetter(contacts.getHeaderName());
                headIcon.setShapeColor(CircleColorsUtils.getColorWithKey(showName));
            } else {
                headIcon.setLetter(showName);
                headIcon.setShapeColor(CircleColorsUtils.getColorWithKey(showName));
            }

            helper.setText(R.id.nameTv, showName);
            helper.setText(R.id.dateTv, DateUtil.formatRelativeDate(new Date(item.time)));
            if (TextUtils.isEmpty(item.subject)) {
                helper.setText(R.id.titleTv, getString(R.string.no_theme));
            } else {
                helper.setText(R.id.titleTv, item.subject);
            }
            if (TextUtils.isEmpty(item.preview)) {
                helper.setText(R.id.contentTv, getString(R.string.no_content));
            } else {
                helper.setText(R.id.contentTv, item.preview);
            }
            RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) helper.getView(R.id.nameRl).getLayoutParams();
            // isWithAttach is boxed, so null counts as no attachment. With an attachment, the name
            // row is pulled up by attachMarginTop.
            if (item.isWithAttach != null && item.isWithAttach == HasAttachType.TYPE_HAS_ATTACH) {
                helper.setVisible(R.id.attachIcon, true);
                nameParams.topMargin = attachMarginTop;

            } else {
                helper.setVisible(R.id.attachIcon, false);
                // Reset explicitly because item views are recycled and may still carry the
                // attachment margin.
                nameParams.topMargin = 0;
            }

            // Only an unread isRead shows the unread dot; null counts as read.
            if (item.isRead != null && item.isRead == MsgReadType.TYPE_UNREAD) {
                helper.setVisible(R.id.unreadView, true);
            } else {
                helper.setVisible(R.id.unreadView, false);
            }
        }
    }

    public static EmailSearchFragment newInstance() {
        Bundle bundle = new Bundle();
        EmailSearchFragment fragment = new EmailSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
