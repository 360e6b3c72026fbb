/*
 * Category chooser for file picking: shows a count beside each category and opens
 * FileListByCategoryActivity for the tapped one. setupCategoryInfo creates the helper before
 * refreshCategoryInfo counts files on a worker thread and writes "(n)" labels back on the UI
 * thread. Clicks are mapped from view id to category through button2Category, and the selection
 * limit and page tag from this screen's intent are forwarded to the list screen. Because it
 * registers for the event bus, it finishes when the list screen posts its item with position 18.
 */
package com.lorrania.foreign.widget.filemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.filemanager.FileCategoryHelper.CategoryInfo;
import com.lorrania.foreign.widget.filemanager.FileCategoryHelper.FileCategory;

import java.util.HashMap;

public class FileManagerActivity extends BaseActivity {

	//页面标识tag
	public static final String EXTRA_PAGE_TAG="EXTRA_PAGE_TAG";

	@Override
    public int getLayoutId() { return R.layout.activity_file_manager; }
    @Override
    public Object newP() { return null; }

	Unbinder unbinder;

	@Override
	public void bindUI(View rootView) {
		super.bindUI(rootView);
		unbinder = ButterKnife.bind(this);
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	@BindView(R.id.header_bar)
	TitleHeaderBar headerBar;
	@BindView(R.id.tv_image_count)
	TextView tvImageCount;
	@BindView(R.id.view_category_image)
	LinearLayout viewCategoryImage;
	@BindView(R.id.tv_video_count)
	TextView tvVideoCount;
	@BindView(R.id.view_category_video)
	LinearLayout viewCategoryVideo;
	@BindView(R.id.tv_music_count)
	TextView tvMusicCount;
	@BindView(R.id.view_category_music)
	LinearLayout categoryMusic;
	@BindView(R.id.tv_document_count)
	TextView tvDocumentCount;
	@BindView(R.id.view_category_document)
	LinearLayout viewCategoryDocument;
	@BindView(R.id.tv_zip_count)
	TextView tvZipCount;
	@BindView(R.id.view_category_zip)
	LinearLayout viewCategoryZip;
	@BindView(R.id.tv_apk_count)
	TextView tvApkCount;
	@BindView(R.id.view_category_apk)
	LinearLayout categoryApk;
	@BindView(R.id.view_category_others)
	LinearLayout viewCategoryOthers;


	/**
	 * Key for the selection limit; readers default to -1 when it is absent.
	 */
	public static final String EXTRA_SEL_MAX_NUM_TYPE = "extra_sel_max_num_type";

	public static final String KEY_CATEGORY_TYPE = "enum_key_type";

    /**
     * Static and filled once in the static block; shared by all instances and read only in
     * onClick.
     */
    private static HashMap<Integer, FileCategory> button2Category = new HashMap<Integer, FileCategory>();

    private FileCategoryHelper mFileCagetoryHelper;

	static {
		button2Category.put(R.id.view_category_image, FileCategory.Picture);
		button2Category.put(R.id.view_category_video, FileCategory.Video);
		button2Category.put(R.id.view_category_music, FileCategory.Music);
		button2Category.put(R.id.view_category_document, FileCategory.Doc);
		button2Category.put(R.id.view_category_zip,FileCategory.Zip);
		button2Category.put(R.id.view_category_apk,FileCategory.Apk);
		button2Category.put(R.id.view_category_apk,FileCategory.Apk);
		button2Category.put(R.id.view_category_others,FileCategory.Other);
	}

    /**
     * Maps each category to its index in FileCategoryHelper.sCategories; filled by
     * setupCategoryInfo.
     */
    private HashMap<FileCategory, Integer> categoryIndex = new HashMap<FileCategory, Integer>();

    private void initView() {

		headerBar.setTitle(getString(R.string.title_file_choose));
		headerBar.setLeftImageResource(R.drawable.btn_back);

        // setupCategoryInfo creates mFileCagetoryHelper, which updateUI's worker thread needs, so
        // this order must hold.
        setupCategoryInfo();
        updateUI();
    }

	@OnClick({R.id.view_category_image, R.id.view_category_video, R.id.view_category_music, R.id.view_category_document, R.id.view_category_zip, R.id.view_category_apk, R.id.view_category_others})
	public void onClick(View view) {

		// Ids missing from the map give null and the click is ignored.
		FileCategory category = button2Category.get(view.getId());
		if (category != null) {
			if (category == FileCategory.Other) {
				Bundle bundle = new Bundle();
				Bundle oldBundle = getIntent().getExtras();
				if (oldBundle != null) {
					bundle.putInt(EXTRA_SEL_MAX_NUM_TYPE, oldBundle.getInt(EXTRA_SEL_MAX_NUM_TYPE, -1));
				}
			} else {
				// Records the choice on this screen's helper before the list opens.
				onCategorySelected(category);
				Bundle bundle = new Bundle();
				bundle.putSerializable("category", category);
				// Without extras the list screen falls back to no limit and an empty tag.
				Bundle oldBundle = getIntent().getExtras();
				if (oldBundle != null) {
					bundle.putInt(EXTRA_SEL_MAX_NUM_TYPE, oldBundle.getInt(EXTRA_SEL_MAX_NUM_TYPE, -1));
					bundle.putString(EXTRA_PAGE_TAG, oldBundle.getString(EXTRA_PAGE_TAG, ""));
				}

				readGo(FileListByCategoryActivity.class, bundle);
			}
		}
	}

    private void onCategorySelected(FileCategory category) {
        mFileCagetoryHelper.setCurCategory(category);
    }

    private void setupCategoryInfo() {
        mFileCagetoryHelper = new FileCategoryHelper(this);
        for (int i = 0; i < FileCategoryHelper.sCategories.length; i++) {
            categoryIndex.put(FileCategoryHelper.sCategories[i], i);
        }
    }

	private void updateUI() {

		refreshCategoryInfo();
    }


	private void refreshCategoryInfo() {
		// The counting runs off the main thread; only the label updates are posted back to it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mFileCagetoryHelper.refreshCategoryInfo();
				FileManagerActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (FileCategory fc : FileCategoryHelper.sCategories) {
							// Expects an entry for every category in sCategories, since count is
							// read from it directly.
							CategoryInfo categoryInfo = mFileCagetoryHelper.getCategoryInfos().get(fc);
							setCategoryCount(fc, categoryInfo.count);
						}
					}
				});

			}
		}).start();
	}

    private void setCategoryCount(FileCategory category, long count) {
        final int id = getCategoryCountId(category);
        if (id != 0) {
            // A count of 12 shows as "(12)".
            setTextView(id, "(" + count + ")");
        }
    }

	private void setTextView(int viewId, String text) {
		TextView tv = (TextView) findViewById(viewId);
		tv.setText(text);
	}

    /**
     * Categories with no case, such as All or Other, return 0, which setCategoryCount treats as
     * having no label to update.
     */
    private static int getCategoryCountId(FileCategory category) {
        int id = 0;
        switch (category) {
            case Picture:
                id = R.id.tv_image_count;
                break;
            case Video:
                id = R.id.tv_video_count;
                break;
            case Music:
                id = R.id.tv_music_count;
                break;
            case Doc:
                id = R.id.tv_document_count;
                break;
            case Zip:
                id = R.id.tv_zip_count;
                break;
            case Apk:
                id = R.id.tv_apk_count;
                break;
        }
        return id;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

	@Override
	protected void receiveEvent(PositionedItem item) {
		super.receiveEvent(item);
		// 18 is the position FileListByCategoryActivity posts on send, so this screen closes along
		// with it.
		if (item.getPosition() == 18) {
			finish();
		}
	}
}
