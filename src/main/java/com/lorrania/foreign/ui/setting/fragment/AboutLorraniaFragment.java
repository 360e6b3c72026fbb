/*
 * Shows an about page: a list with a header row for the app version, then three title rows. Each
 * title row opens HelpCenterFragment with an action number. initData gives the title bar a back
 * button that pops this fragment, then calls setupRecycler. setupRecycler fills itemIds with
 * string resource ids, which serve as the row text and also as the key for the click switch. The
 * bindings made in bindUI are released in onDestroy.
 */
package com.lorrania.foreign.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrania.foreign.R;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.fendanix.lorrania.start.kit.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutLorraniaFragment extends BaseFragment {

    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.recy)
    RecyclerView recy;
    Unbinder unbinder;
    private AboutItemAdapter adapter;

    /**
     * String resource ids shown as rows. List order is row order, and onItemClick maps a clicked
     * position back to its id.
     */
    private List<Integer> itemIds = new ArrayList<>();

    public static AboutLorraniaFragment newInstance() {
        Bundle args = new Bundle();
        AboutLorraniaFragment fragment = new AboutLorraniaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "AboutLorraniaFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        headerBar.setTitle(getString(R.string.about_lorrania));
        headerBar.setLeftImageResource(R.drawable.btn_back);
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        setupRecycler();
    }

    private void setupRecycler() {

        // The order here fixes the order of the rows on screen.
        itemIds.add(R.string.about_function);
        itemIds.add(R.string.help_center);
        itemIds.add(R.string.about_us);

        adapter = new AboutItemAdapter(R.layout.item_mian_set, itemIds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Rows fade in, and isFirstOnly limits the animation to each row's first appearance rather
        // than every rebind while scrolling.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(adapter);

        // The header that carries the version text sits above the rows and is not an entry in
        // itemIds.
        adapter.addHeaderView(createHeaderView(null));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int titleRes = itemIds.get(position);
                // The resource id picks the action passed on: about_function gives 0, help_center
                // gives 1 and about_us gives 2. HelpCenterFragment uses the same numbers to choose
                // its title and texts.
                switch (titleRes) {
                    case R.string.about_function:
                        start(HelpCenterFragment.newInstance(0));
                        break;
                    case R.string.help_center:
                        start(HelpCenterFragment.newInstance(1));
                        break;
                    case R.string.about_us:
                        start(HelpCenterFragment.newInstance(2));
                        break;
                }
            }
        });


    }


    private View createHeaderView(View.OnClickListener onClickListener) {
        // Inflated against the recycler's parent only to get layout parameters. attachToRoot false
        // leaves the adding to the adapter.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_about, (ViewGroup) recy.getParent(), false);
        ((TextView) headerView.findViewById(R.id.versionTv)).setText(AppUtils.getAppVersionName());

        return headerView;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife fields; the unbinder throws if it is unbound twice.
        unbinder.unbind();
    }


    /**
     * Inner adapter, so it can use the fragment's getString to turn each Integer resource id into
     * row text.
     */
    class AboutItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            bindTitle(helper, item);
        }

        public AboutItemAdapter(@LayoutRes int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }


        protected void bindTitle(BaseViewHolder helper, Integer titleRes) {
            helper.setText(R.id.title, getString(titleRes));
            // These rows show text only, so the icon view of the row layout is hidden.
            helper.getView(R.id.icon).setVisibility(View.GONE);
        }


    }
}
