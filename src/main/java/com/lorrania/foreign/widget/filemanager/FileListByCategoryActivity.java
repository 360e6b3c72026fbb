/*
 * Lists the files of one media category, lets the user check some of them and hands the chosen
 * paths back through the event bus. initData reads the intent extras (category, selection limit,
 * page tag) in initTitle before updateUI starts a background query, because that query depends on
 * category. The adapter's check callback keeps mSelectedfileInfo current and shows the bottom bar
 * with count and total size. The send button filters that selection and checks it against
 * maxSelNum and file size, then posts a PositionedItem with position 18 and finishes;
 * FileManagerActivity also closes when it receives that item.
 */
package com.lorrania.foreign.widget.filemanager;

import android.content.ActivityNotFoundException;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.core.Logger2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrania.foreign.R;
import com.lorrania.foreign.model.FileInfo;
import com.lorrania.foreign.model.FileInfo;
import com.lorrania.foreign.wrapper.TitledStringList;
import com.lorrania.foreign.ui.base.BaseActivity;
import com.lorrania.foreign.widget.ErrorPromptDialog;
import com.lorrania.foreign.widget.TitleHeaderBar;
import com.lorrania.foreign.widget.filemanager.FileCategoryHelper.FileCategory;
import com.lorrania.foreign.widget.filemanager.adapter.FileListAdapter;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListByCategoryActivity  extends BaseActivity {


    @Override
    public int getLayoutId() { return R.layout.activity_file_list;}
    @Override
    public Object newP() { return null; }

    @BindView(R.id.lv_file_list) ListView lvFileList;
    @BindView(R.id.header_bar)        TitleHeaderBar headerBar;
    @BindView(R.id.sel_file_numSize)  TextView selFileNumSize;
    @BindView(R.id.sel_file_send)     TextView selFileSend;
    @BindView(R.id.bottom_container)  RelativeLayout bottomContainer;


    private FileListAdapter mFileListAdapter = null;
    /**
     * Backing list handed to the adapter once; later loads append to this same instance, so
     * notifyDataSetChanged picks them up.
     */
    private ArrayList<FileInfo> mFileNameList = new ArrayList<FileInfo>();
    /**
     * Category read from the "category" extra; stays null when the intent carries no extras.
     */
    FileCategory category = null;
    private FileCategoryHelper mFileCagetoryHelper;
    /**
     * Latest checked items reported by the adapter; null until the first check change.
     */
    private List<FileInfo> mSelectedfileInfo = null;
    /**
     * Upper bound on sendable files; -1 means no limit and turns off all three count and size
     * checks in the send handler.
     */
    private int maxSelNum = -1;
    /**
     * Tag copied into the posted TitledStringList; an empty string when the extra is missing.
     */
    private String pageTag;

    Unbinder unbinder;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Binding runs after super.bindUI so the layout's views exist for the ButterKnife lookups.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in bindUI; the unbinder throws if it is called a second
        // time.
        unbinder.unbind();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The helper must exist before updateUI, since queryCategoryData uses it on the worker
        // thread.
        mFileCagetoryHelper = new FileCategoryHelper(this);
        initTitle();
        initData();
        updateUI();
        initListener();
    }

    private void initListener() {
        lvFileList.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FileInfo lFileInfo = (FileInfo) parent.getItemAtPosition(position);
                if (lFileInfo == null) {
                    Logger2.log("file does not exist on position:" + position);
                    return;
                }

                // Taps on directories do nothing; only regular files are opened.
                if (!lFileInfo.IsDir){
                    viewFile(lFileInfo);
                }
            }
        });

        selFileSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> pathArray = new ArrayList<>();
                // Directories in the selection are dropped so only file paths are sent; a null or
                // empty selection leaves pathArray empty.
                if (mSelectedfileInfo != null && mSelectedfileInfo.size() > 0) {
                    for (int i = 0; i < mSelectedfileInfo.size(); i++) {
                        FileInfo info = mSelectedfileInfo.get(i);
                        if (!info.IsDir) {
                            pathArray.add(info.filePath);
                        }
                    }
                }

                // With maxSelNum 1 and two checked files, 2 > 1 shows the limit message instead of
                // sending.
                if (maxSelNum != -1 && pathArray.size() > maxSelNum) {
                    showErrorPromptDialog(getString(R.string.file_sel_max_num_tips, String.valueOf(maxSelNum)));
                } else if (maxSelNum != -1 && pathArray.size() > 0 && new File(pathArray.get(0)).length() == 0) {
                    showErrorPromptDialog(getString(R.string.file_sel_max0_tips));
                } else if (maxSelNum != -1 && pathArray.size() > 0 && new File(pathArray.get(0)).length() / 1024 / 1024 > 10) {
                    showErrorPromptDialog(getString(R.string.file_sel_max_num_tips, String.valueOf(maxSelNum)));
                } else if (pathArray != null && pathArray.size() > 0) {
                    // The page tag travels with the paths so the receiver can tell which screen
                    // asked for them.
                    TitledStringList titledStringList = new TitledStringList(pageTag, pathArray);
                    PositionedItem<TitledStringList> positionedItem = new PositionedItem<>(18, titledStringList);
                    EventBusProvider.post(positionedItem);
                    // Finishing after posting closes this list; the chooser screen closes too when
                    // it receives the same position.
                    finish();
                } else {
                    // Reached when nothing sendable remains, for example when only directories
                    // were checked.
                    showShortToast(getString(R.string.tip_find_no_able_to_send));
                }

            }
        });

    }

    private ErrorPromptDialog myDialogErrorPrompt;

    /**
     * One dialog is created lazily and reused; each call only swaps its text before showing it.
     */
    private void showErrorPromptDialog(String content) {
        if (myDialogErrorPrompt == null) {
            myDialogErrorPrompt = new ErrorPromptDialog(this, R.style.framedialog);
        }
        myDialogErrorPrompt.setContent(content);
        myDialogErrorPrompt.show();
    }

    private void viewFile(FileInfo lFileInfo) {
        try {
            // ActivityNotFoundException here means no installed app handles the file; it is logged
            // and the tap has no further effect.
            FileIntentBuilder.viewFile(this, lFileInfo.filePath);
        } catch (ActivityNotFoundException e) {
            Logger2.e("fail to view file: " + e.toString());
        }
    }

    private void initTitle() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Extras are read here because both the title below and the later query need category.
            category = (FileCategory) bundle.getSerializable("category");
            maxSelNum = bundle.getInt(FileManagerActivity.EXTRA_SEL_MAX_NUM_TYPE, -1);
            pageTag=bundle.getString(FileManagerActivity.EXTRA_PAGE_TAG, "");
        }

        // A category with no matching branch, including null and All, leaves the header title
        // unset.
        if (category == FileCategory.Picture) {
            headerBar.setTitle(getString(R.string.attahc_menu_image));
        }
        if (category == FileCategory.Video) {
            headerBar.setTitle(getString(R.string.attahc_menu_audio));
        }
        if (category == FileCategory.Music) {
            headerBar.setTitle(getString(R.string.title_music));
        }

        if (category == FileCategory.Doc) {
            headerBar.setTitle(getString(R.string.title_doc));
        }

        if (category == FileCategory.Zip) {
            headerBar.setTitle(getString(R.string.title_zip));
        }

        if (category == FileCategory.Apk) {
            headerBar.setTitle(getString(R.string.install_pachage));
        }

        headerBar.setLeftImageResource(R.drawable.btn_back);
    }


    private void initData() {
        mFileListAdapter = new FileListAdapter(this);

        mFileListAdapter.setList(mFileNameList);
        lvFileList.setAdapter(mFileListAdapter);

        // Called with the adapter's current checked list; sums fileSize over every checked entry,
        // for example 1,024 and 2,048 bytes give 3,072 bytes formatted by FileUtil.convertStorage,
        // and hides the bar when nothing is checked.
        mFileListAdapter.setmOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onChanged(List<FileInfo> fileInfos) {
                mSelectedfileInfo = fileInfos;
                if (fileInfos != null && fileInfos.size() > 0) {
                    long totalSize = 0;
                    for (int i = 0; i < fileInfos.size(); i++) {
                        FileInfo info = fileInfos.get(i);
                        totalSize += info.fileSize;

                    }
                    bottomContainer.setVisibility(View.VISIBLE);


                    selFileNumSize.setText(getString(R.string.tip_has_choose, String.valueOf(fileInfos.size()), FileUtil.convertStorage(totalSize)));
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Implemented here and registered on FileListAdapter, which reports the full checked list on
     * each change.
     */
    public interface OnCheckedChangeListener {
        void onChanged(List<FileInfo> fileInfos);
    }

    private void updateUI() {

        // The cursor query runs on a new thread; the list and adapter are touched only inside
        // runOnUiThread, since Android views must be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<FileInfo> temp = queryCategoryData();
                FileListByCategoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (temp.size() > 0) {
                            // Appends rather than replaces, so the list would grow if this ran
                            // twice.
                            mFileNameList.addAll(temp);
                        }
                        mFileListAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    public ArrayList<FileInfo> queryCategoryData() {
        ArrayList<FileInfo> fileNameList = new ArrayList<FileInfo>();


        FileSortHelper mFileSortHelper=new FileSortHelper();


        // All yields an empty list; any other value, including null, goes to the helper's query,
        // sorted by FileSortHelper's current method.
        if (category != FileCategory.All){
            Cursor c = mFileCagetoryHelper.query(category, mFileSortHelper.getSortMethod());
            // moveToFirst returns false on an empty cursor, so no rows are read.
            if (c.moveToFirst()) {
                do {
                    FileInfo info = getFileInfo(c);
                    // Rows whose path FileUtil cannot turn into a FileInfo are skipped.
                    if (info != null) {
                        fileNameList.add(info);
                    }
                } while (c.moveToNext());
            }
            // Closed once all rows are read, releasing the cursor's resources.
            c.close();

        }

        return fileNameList;
    }

    private FileInfo getFileInfo(Cursor c) {
        // Guards against a null or empty cursor; the caller treats null as a row to skip.
        if (c == null || c.getCount() == 0)
            return null;

        // Column index 1 of the helper's cursor is read as the file path.
        String path = c.getString(1);
        return FileUtil.GetFileInfo(path);

    }

}
