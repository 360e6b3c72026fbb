package com.lorrania.foreign.ui.contacts.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.presenter.ContactSearchPresenter;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.ui.person.activity.PersonActivity;
import com.lorrania.foreign.util.ClickThrottle;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;
import com.lorrania.foreign.widget.searchview.callback.OnSearchClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact search page: stored and phone contacts matching the search dialog's keyword. Tap opens
 * the person screen.
 */
public class ContactSearchFragment extends BaseFragment<ContactSearchPresenter> {

    private RecyclerView recy;
    private BaseQuickAdapter<Contacts, BaseViewHolder> adapter;
    private View emptyView;
    private String keyword;

    @Override
    public ContactSearchPresenter newP() {
        return new ContactSearchPresenter();
    }

    @Override
    public String getFragmentName() {
        return "ContactSearchFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void bindUI(View rootView) {
        recy = (RecyclerView) rootView.findViewById(R.id.recy);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new BaseQuickAdapter<Contacts, BaseViewHolder>(R.layout.item_contact, new ArrayList<Contacts>()) {
            @Override
            protected void convert(BaseViewHolder helper, Contacts item) {
                String name = item.getVitialUserName();
                helper.setText(R.id.tv_name, name);
                helper.setText(R.id.tv_email, item.email);
                MaterialLetterIcon letterIcon = (MaterialLetterIcon) helper.getView(R.id.view_letter_icon);
                letterIcon.setLetter(item.getHeaderName());
                letterIcon.setShapeColor(CircleColorsUtils.getColorWithKey(name));
            }
        };
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (!ClickThrottle.isDoubleClick()) {
                    hideSoftInput();
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_EMAIL_KEY", adapter.getItem(position).email);
                    readGo(PersonActivity.class, bundle);
                }
            }
        });
    }

    public void showResults(List<Contacts> res) {
        adapter.setEmptyView(createEmptyView(getString(R.string.not_find_content, keyword), true));
        adapter.setNewData(res);
    }

    private View createEmptyView(String content, boolean searched) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.search_result_layout, (ViewGroup) recy.getParent(), false);
        }
        emptyView.findViewById(R.id.searchingTv).setVisibility(searched ? View.VISIBLE : View.GONE);
        ((TextView) emptyView.findViewById(R.id.resTv)).setText(content);
        return emptyView;
    }

    private OnSearchClickListener searchClickListener = new OnSearchClickListener() {
        @Override
        public void OnSearchClick(String searchKey) {
            keyword = searchKey;
            if (TextUtils.isEmpty(keyword.trim())) {
                if (getActivity() != null) {
                    showResults(null);
                    adapter.setEmptyView(createEmptyView("", false));
                }
            } else {
                getP().searchContacts(searchKey);
            }
        }
    };

    public OnSearchClickListener getSearchClickListener() {
        return searchClickListener;
    }
}
