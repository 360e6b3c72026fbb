/*
 * Shows attachment search results in a vertical list and opens the mail that holds a tapped
 * attachment. A host gets the search listener from this fragment. A blank keyword clears the list
 * and shows the empty view without its searching line, and any other keyword goes to the
 * presenter. setSearchResult takes a result list, sets the not-found view and background, and
 * hands the list to the adapter. Both the listener and setSearchResult use the adapter built in
 * initData, so they rely on it having run. A single result view is inflated once and reused as the
 * adapter's empty view.
 */
package com.lorrania.foreign.ui.attachments.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrania.foreign.R;
import com.lorrania.foreign.presenter.AttachmentSearchPresenter;
import com.lorrania.foreign.db.entity.Attachment;
import com.lorrania.foreign.util.CollectionUtils;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.model.MailMsgRefence;
import com.lorrania.foreign.ui.attachments.adapter.AttachmentSearchAdapter;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.email.activity.MailChatListActivity;
import com.lorrania.foreign.ui.email.activity.MailDetailActivity;
import com.lorrania.foreign.ui.email.manager.EmailSessionManager;
import com.lorrania.foreign.widget.searchview.callback.OnSearchClickListener;

import java.util.ArrayList;
import java.util.List;

public class AttachmentSearchFragment extends BaseFragment<AttachmentSearchPresenter> {

    @BindView(R.id.recyclerView)
    RecyclerView recy;

    Unbinder unbinder;

    AttachmentSearchAdapter adapter = null;

    /**
     * The adapter starts on this list, but setSearchResult later gives the adapter a new list
     * without changing this one.
     */
    List<Attachment> attachments = new ArrayList<>();

    /**
     * Holds the last keyword from the listener, and setSearchResult formats it into the not-found
     * message.
     */
    private String keyword;

    /**
     * getEmptyView inflates this once and reuses it, so each empty state only changes its texts.
     */
    private View resultView;




    @Override
    public AttachmentSearchPresenter newP() {
        return createPresenter();
    }

    public static AttachmentSearchFragment newInstance() {
        return new AttachmentSearchFragment();
    }

    private OnSearchClickListener searchClickListener = new OnSearchClickListener() {
        @Override
        public void OnSearchClick(String keyword) {
            AttachmentSearchFragment.this.keyword = keyword;
            // A keyword of spaces only, such as "  ", counts as blank and clears the results
            // instead of searching.
            if (TextUtils.isEmpty(AttachmentSearchFragment.this.keyword.trim())) {
                if (getActivity() != null) {
                    // setSearchResult(null) first installs the not-found text. Because the next
                    // line reuses the same view, it ends with an empty text and the searching line
                    // hidden.
                    setSearchResult(null);
                    adapter.setEmptyView(getEmptyView("", false));
                }
            } else {

                getP().searchAttachments(keyword);


            }
        }
    };

    public OnSearchClickListener getSearchClickListener() {
        return searchClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attachment_search;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new AttachmentSearchAdapter(R.layout.item_attachment_search, attachments);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        recy.setLayoutManager(layout);
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickThrottle reports a double click, the tap is dropped, so a quick second
                // tap opens nothing.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                hideSoftInput();
                MailMsgRefence refence = new MailMsgRefence();
                // The call fills refence in place, and its boolean picks the screen. True opens
                // mail detail with the whole reference. False opens the chat list for the
                // reference's session at its msgid.
                boolean isInFolder = EmailSessionManager.getInstance()
                        .isAttachmentInFolder((Attachment) AttachmentSearchFragment.this.adapter.getItem(position), refence);
                // msgid is compared with null, so it is an object. Returning here means no screen
                // opens, and putInt below never unboxes a null.
                if (refence.msgid == null) {
                    return;
                }
                if (isInFolder) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EXTRA_MAIL_MSG_REFENCE_KEY", refence);
                    readGo(MailDetailActivity.class,bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_SESSION_KEY", refence.sessionKey);
                    bundle.putInt("EXTRA_TO_MAIL", refence.msgid);
                    readGo(MailChatListActivity.class,bundle);
                }
            }
        });

    }

    public void setSearchResult(List<Attachment> lists) {
        // The not-found view is installed before the data, so it shows when lists is null or
        // empty.
        adapter.setEmptyView(getEmptyView(getString(R.string.not_find_content, keyword), true));
        // Null or empty results leave the list transparent, and only a non-empty list gets the
        // grey background.
        if (CollectionUtils.isEmpty(lists)) {
            recy.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // light grey (0xFFF8F8F8) behind the result list
            recy.setBackgroundColor(-460552);
        }
        adapter.setNewData(lists);
    }


    private View getEmptyView(String content, boolean isSearchComplete) {
        // The RecyclerView's parent only supplies layout params. attachToRoot is false, so the
        // view is not added there.
        if (resultView == null) resultView = LayoutInflater.from(getContext()).
                inflate(R.layout.search_result_layout, (ViewGroup) recy.getParent(), false);
        // true shows the searchingTv line beside the text; false hides it.
        if (isSearchComplete) {
            resultView.findViewById(R.id.searchingTv).setVisibility(View.VISIBLE);
        } else {
            resultView.findViewById(R.id.searchingTv).setVisibility(View.GONE);
        }
        ((TextView) resultView.findViewById(R.id.resTv)).setText(content);
        return resultView;
    }


    public AttachmentSearchPresenter createPresenter() {
        return new AttachmentSearchPresenter();
    }

    @Override
    public String getFragmentName() {
        return "AttachmentSearch";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if bindUI never ran, so unbinding is skipped then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
