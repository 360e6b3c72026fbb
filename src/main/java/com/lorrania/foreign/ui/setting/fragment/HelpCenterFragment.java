/*
 * Shows a titled list of help texts chosen by an action number, 0, 1 or 2, passed in the arguments
 * by AboutLorraniaFragment. initData reads the action, sets the matching title and a back button,
 * then calls setupRecycler. setupRecycler builds the rows from loadModels, which refills the
 * shared models list with title and content pairs for that action. The fragment reuses the
 * fragment_about layout, so the same header_bar and recy ids are bound.
 */
package com.lorrania.foreign.ui.setting.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrania.foreign.R;
import com.lorrania.foreign.model.SetHelpModel;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.widget.TitleHeaderBar;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterFragment extends BaseFragment {

    @BindView(R.id.header_bar)
    TitleHeaderBar headerBar;
    @BindView(R.id.recy)
    RecyclerView recy;
    Unbinder unbinder;
    private HelpItemAdapter adapter;
    /**
     * The list handed to the adapter. loadModels clears and refills this same object rather than
     * creating a new list.
     */
    private List<SetHelpModel> models = new ArrayList<>();


    /**
     * Starts at 0, so when there are no arguments the first page is shown.
     */
    private int action = 0;


    public static HelpCenterFragment newInstance(int action) {
        Bundle args = new Bundle();
        HelpCenterFragment fragment = new HelpCenterFragment();
        args.putInt("EXTRA_ACTION", action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "HelpCenterFragment";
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

        Bundle args = getArguments();
        if (args != null) {
            // A Bundle without the key also gives 0.
            action = args.getInt("EXTRA_ACTION", 0);
        }

        // A value other than 0, 1 or 2 leaves the title unset here and the list empty in
        // loadModels.
        switch (action) {
            case 0:
                headerBar.setTitle(getString(R.string.about_function));
                break;
            case 1:
                headerBar.setTitle(getString(R.string.help_center));
                break;
            case 2:
                headerBar.setTitle(getString(R.string.about_us));
                break;
        }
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

        adapter = new HelpItemAdapter(R.layout.item_help, loadModels());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        recy.setLayoutManager(layoutManager);
        recy.setAdapter(adapter);
        // The list background is set to white in code rather than taken from the shared layout.
        recy.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    /**
     * Each action adds its rows in display order: 0 adds three, 1 adds one and 2 adds three.
     * Actions 0 and 2 share the same first row. The three checks are separate ifs, but only one
     * can match a given action.
     */
    private List<SetHelpModel> loadModels() {

        models.clear();
        if (action == 0) {
            SetHelpModel helpModel = new SetHelpModel();
            helpModel.title = getString(R.string.title_core_technology);
            helpModel.content = getString(R.string.content_core_technology);
            models.add(helpModel);

            helpModel = new SetHelpModel();
            helpModel.title = getString(R.string.title_core_prefiect_experience);
            helpModel.content = getString(R.string.content_core_prefiect_experience);
            models.add(helpModel);

            helpModel = new SetHelpModel();
            helpModel.title = getString(R.string.title_application_experience);
            helpModel.content = getString(R.string.content_application_experience);
            models.add(helpModel);

        }
        if (action == 1) {

            SetHelpModel helpModel = new SetHelpModel();
            helpModel.title = getString(R.string.title_howto_get_address_port);
            helpModel.content = getString(R.string.content_howto_get_address_port);
            models.add(helpModel);

        }
        if (action == 2) {
            SetHelpModel helpModel = new SetHelpModel();
            helpModel.title = getString(R.string.title_core_technology);
            helpModel.content = getString(R.string.content_core_technology);
            models.add(helpModel);

            helpModel = new SetHelpModel();
            helpModel.title = getString(R.string.title_we_target);
            helpModel.content = getString(R.string.content_title_we_target);
            models.add(helpModel);

            helpModel = new SetHelpModel();
            helpModel.title = getString(R.string.title_contact_us);
            helpModel.content = getString(R.string.content_contact_us);
            models.add(helpModel);

        }

        return models;
    }


    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the header_bar and recy fields after super.onDestroy.
        unbinder.unbind();
    }


    /**
     * Inner adapter for item_help; each row shows a model's title and content exactly as stored.
     */
    class HelpItemAdapter extends BaseQuickAdapter<SetHelpModel, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, SetHelpModel item) {
            bindItem(helper, item);
        }

        public HelpItemAdapter(@LayoutRes int layoutResId, @Nullable List<SetHelpModel> data) {
            super(layoutResId, data);
        }


        protected void bindItem(BaseViewHolder helper, SetHelpModel setHelpModel) {
            helper.setText(R.id.title, setHelpModel.title);
            helper.setText(R.id.content, setHelpModel.content);

        }
    }
}
