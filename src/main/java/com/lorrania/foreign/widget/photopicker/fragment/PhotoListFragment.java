/*
 * Lets the user pick photos from a grid, narrow the grid to one folder, or take a new picture. The
 * chosen paths are posted on the event bus, and then the hosting activity finishes. initData reads
 * the arguments, sets up the commit button and starts a background scan through PhotoUtils. When
 * the scan ends, getPhotosSuccess fills the grid from the all-pictures folder and builds the
 * folder list. mSelectList is handed to PhotoAdapter, and the click callback reads it after each
 * photo tap. Camera and crop results come back through onActivityResult.
 */
package com.lorrania.foreign.widget.photopicker.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.core.Logger2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrania.foreign.LorraniaApplication;
import com.lorrania.foreign.R;
import com.lorrania.foreign.wrapper.TitledStringList;
import com.lorrania.foreign.util.MediaUtil;
import com.lorrania.foreign.ui.base.BaseFragment;
import com.lorrania.foreign.widget.photopicker.OtherUtils;
import com.lorrania.foreign.widget.photopicker.PhotoUtils;
import com.lorrania.foreign.widget.photopicker.adapters.FolderAdapter;
import com.lorrania.foreign.widget.photopicker.adapters.PhotoAdapter;
import com.lorrania.foreign.widget.photopicker.beans.Photo;
import com.lorrania.foreign.widget.photopicker.beans.PhotoFolder;
import com.lorrania.foreign.wrapper.pair.PositionedItem;
import com.fendanix.lorrania.start.kit.common.eventbus.EventBusProvider;
import com.fendanix.lorrania.start.kit.utils.fileprovider.FileProvider7;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoListFragment extends BaseFragment {

    /**
     * This must match the aggregate key PhotoUtils puts in its map, because getPhotosSuccess looks
     * the folder up by it.
     */
    private static final String ALL_PHOTO = "所有图片";


    /**
     * When true, a camera shot is sent through a square crop before its path is posted.
     */
    public static final String EXTRA_CROP = "EXTRA_CROP";
    /**
     * 最大图片选择次数，int类型，默认9
     */
    public static final String EXTRA_MAX_MUN = "max_num";
    /**
     * The string is copied into the posted TitledStringList; it is empty when the argument is
     * absent.
     */
    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    /**
     * 图片选择模式，int类型，默认单选
     */
    public static final String EXTRA_SELECT_MODE = "select_mode";
    /**
     * 是否需要涂鸦，默认true
     */
    public static final String EXTRA_NEED_TUYA = "extra_need_tuya";
    /**
     * 是否需要语音录制，默认true
     */
    public static final String EXTRA_TUYA_NEED_VOICE = "extra_tuya_need_voice";
    public static final String EXTRA_TUYA_END_TEXT = "extra_tuya_end_text";
    /**
     * 是否显示相机，布尔类型，默认false
     */
    public static final String EXTRA_SHOW_CAMERA = "is_show_camera";

    /**
     * A video entry is passed to the adapter only while the all-pictures folder is shown.
     */
    public static final String EXTRA_SHOW_VIDEO = "is_show_video";
    public static final int DEFAULT_NUM = 9;

    /**
     * 单选
     */
    public static final int MODE_SINGLE = 0;
    /**
     * 多选
     */
    public static final int MODE_MULTI = 1;

    private ListView mFolderListView;    //文件夹列表

    private PhotoAdapter mPhotoAdapter;

    /**
     * The same list object is given to PhotoAdapter and posted on commit, so it is changed in
     * place rather than replaced.
     */
    private ArrayList<String> mSelectList = new ArrayList<String>();    //已选中的图片
    /**
     * This is the adapter's backing list. Folder switches clear and refill it instead of assigning
     * a new list.
     */
    private List<Photo> mPhotoLists = new ArrayList<Photo>();        //图片资源实体类
    /**
     * The background task writes this map, and it is read only in onPostExecute and later on the
     * main thread.
     */
    private Map<String, PhotoFolder> mFolderMap;    //图片文件夹

    /**
     * toggle flips this flag to choose between the show and hide animations.
     */
    boolean mIsFolderViewShow = false;    //图片文件夹列表是否显示
    /**
     * This stays false until the first folder tap has inflated the stub and built the animations.
     */
    boolean mIsFolderViewInit = false;    //某些资源是否初始化

    private boolean mIsShowCamera = false;    //是否显示相机
    private boolean mIsShowVideo = false;    //是否显示摄像机
    private int mSelectMode = MODE_SINGLE;    //图片选择模式
    private int mMaxNum = DEFAULT_NUM;        //图片最大选择数，默认为9
    private boolean isCrop;

    private boolean mIsNeedTuya = true;     //是否需要图涂
    private boolean mIsTuyaNeedVoice = true; //图涂是否需要录音
    /**
     * It holds the target file of the current camera shot, and later the crop output.
     * pathFromResult also falls back to it when a result carries no data Uri.
     */
    private String cameraPath;

    private String mTuyaEndText;


    /**
     * Both sets stay empty until initAnimation fills them on the first folder-panel open.
     */
    private AnimatorSet inAnimatorSet = new AnimatorSet();
    private AnimatorSet outAnimatorSet = new AnimatorSet();

    private String pageTag;


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.photo_gridview)
    GridView photoGridview;
    @BindView(R.id.floder_name)
    TextView floderName;
    @BindView(R.id.photo_num)
    TextView photoNum;
    @BindView(R.id.bottom_tab_bar)
    RelativeLayout bottomTabBar;

    Unbinder unbinder;


    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_CROP = 2;


    /**
     * An AsyncTask can be executed only once, so this instance supports exactly one scan per
     * fragment.
     */
    private AsyncTask getPhotosTask = new AsyncTask() {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Only the shared field carries the result; the task's own return value is unused.
            mFolderMap = PhotoUtils.getPhotos(LorraniaApplication.getAppContext().getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {

            // This runs on the main thread after the scan, which matters because it writes to
            // bound views.
            getPhotosSuccess();

        }
    };

    public final String tag = "PhotoPickerActivity";


    private PhotoAdapter.PhotoClickCallBack callBack = new PhotoAdapter.PhotoClickCallBack() {
        @Override
        public void onPhotoClick() {
            Log.i(tag, "on sel photo:" + mSelectList.toString());
            // In single mode a tap commits at once through the commit handler. That handler
            // ignores an empty selection even though the button is hidden.
            if (mSelectMode == MODE_SINGLE) {
                //单选模式下直接回调值
                commit.performClick();
            } else {
                updateConfigUI();
            }
        }


        @Override
        public void onClickStartCamera(View view) {
            Log.i(tag, "onClickStartCamera");
            // The file name is a millisecond timestamp under an images directory on external
            // storage, such as images/<millis>.jpg.
            cameraPath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
            File file = new File(cameraPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            // The provider Uri, together with the read and write grant flags, lets the camera app
            // write the shot into this file.
            Uri uri = FileProvider7.getUriForFile(getContext(), file);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        }

        @Override
        public void onClickStartVideo(View view) {
            Log.i(tag, "onClickStartVideo");

        }
    };

    /**
     * Stores the bundle as the fragment arguments, which initIntentParams reads later; a null
     * bundle leaves every option at its default.
     */
    public static PhotoListFragment newInstance(Bundle args) {
        PhotoListFragment fragment = new PhotoListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getFragmentName() {
        return PhotoListFragment.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return com.lorrania.foreign.R.layout.fragment_photopicker_main;
    }

    @Override
    public void bindUI(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters. initView depends on mSelectMode set by initIntentParams, and the scan
        // starts only after bindUI, because its completion writes to views.
        initIntentParams();
        initView();
        initListener();
        getPhotosTask.execute();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A scan still running would reach getPhotosSuccess on unbound views.
        getPhotosTask.cancel(false);
        // This nulls the ButterKnife view fields; a second unbind would throw.
        unbinder.unbind();
    }


    /**
     * 处理Intent传过来的参数
     */
    private void initIntentParams() {
        Bundle bundle = this.getArguments();
        // Without arguments every option keeps its field default: single select, nine maximum, no
        // camera, no video and no crop.
        if (bundle != null) {
            mIsShowCamera = bundle.getBoolean(EXTRA_SHOW_CAMERA, false);
            mIsShowVideo = bundle.getBoolean(EXTRA_SHOW_VIDEO, false);
            mSelectMode = bundle.getInt(EXTRA_SELECT_MODE, MODE_SINGLE);
            mMaxNum = bundle.getInt(EXTRA_MAX_MUN, DEFAULT_NUM);
            mIsNeedTuya = bundle.getBoolean(EXTRA_NEED_TUYA, true);
            mIsTuyaNeedVoice = bundle.getBoolean(EXTRA_TUYA_NEED_VOICE, true);
            mTuyaEndText = bundle.getString(EXTRA_TUYA_END_TEXT);
            pageTag = bundle.getString(EXTRA_PAGE_TAG, "");
            isCrop = bundle.getBoolean(EXTRA_CROP, false);
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // In multi mode the button starts disabled with the confirm label, because the selection
        // is still empty.
        if (mSelectMode == MODE_MULTI) {
            commit.setVisibility(View.VISIBLE);
            updateConfigUI();
        } else {
            commit.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化监听
     */
    private void initListener() {

    }


    /**
     * 初始化GridView
     */
    private void getPhotosSuccess() {
        // PhotoUtils always adds the aggregate folder, so this lookup finds it even when no images
        // exist.
        mPhotoLists.addAll(mFolderMap.get(ALL_PHOTO).getPhotoList());
        photoNum.setText(mPhotoLists.size() + getString(R.string.pics));
        mPhotoAdapter = new PhotoAdapter(getContext(), mPhotoLists, mSelectList);
        mPhotoAdapter.setIsShowCamera(mIsShowCamera);
        mPhotoAdapter.setmIsShowVideo(mIsShowVideo);
        mPhotoAdapter.setSelectMode(mSelectMode);
        mPhotoAdapter.setMaxNum(mMaxNum);
        mPhotoAdapter.setPhotoClickCallBack(callBack);
        photoGridview.setAdapter(mPhotoAdapter);
        // HashMap iteration order is arbitrary. The all-pictures folder is therefore moved to
        // index 0 and marked selected, and the other folders follow in map order.
        Set folderKeys = mFolderMap.keySet();
        final List<PhotoFolder> folders = new ArrayList<PhotoFolder>();
        for (Iterator it = folderKeys.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            if (ALL_PHOTO.equals(key)) {
                PhotoFolder p = mFolderMap.get(key);
                p.setIsSelected(true);
                folders.add(0, p);
            } else {
                folders.add(mFolderMap.get(key));
            }
        }

        // The listener captures the folder list, and the panel itself is built lazily on the first
        // tap.
        floderName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFolderList(folders);
            }
        });
    }

    /**
     * 更新提交按钮
     */
    private void updateConfigUI() {
        // For example, three selected items show the all_pics_with_num text formatted with "3" and
        // enable the button.
        if (mSelectList.size() > 0) {
            commit.setEnabled(true);
            commit.setText(getString(R.string.all_pics_with_num, String.valueOf(mSelectList.size())));
        } else {
            commit.setEnabled(false);
            commit.setText(getString(R.string.confirm));
        }
    }

    /**
     * 切换文件夹列表的显示
     */
    private void toggleFolderList(final List<PhotoFolder> folders) {
        // The first call inflates the stub, wires the list and the dim overlay and builds the
        // animations. Every call then flips the panel.
        if (!mIsFolderViewInit) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.floder_stub);
            viewStub.inflate();
            final View dimLayout = getView().findViewById(R.id.dim_layout);
            mFolderListView = (ListView) getView().findViewById(R.id.listview_floder);
            final FolderAdapter adapter = new FolderAdapter(getContext(), folders);
            mFolderListView.setAdapter(adapter);
            mFolderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing every flag first leaves exactly one folder marked selected.
                    for (PhotoFolder folder : folders) {
                        folder.setIsSelected(false);
                    }

                    PhotoFolder photoFolder = folders.get(position);
                    photoFolder.setIsSelected(true);
                    adapter.notifyDataSetChanged();
                    // The adapter's list is refilled in place, and setAdapter then makes the grid
                    // rebuild from it.
                    mPhotoLists.clear();
                    mPhotoLists.addAll(photoFolder.getPhotoList());
                    photoNum.setText(mPhotoLists.size() + "张");
                    // Camera and video entries appear only in the all-pictures view. The check
                    // compares names, and the aggregate's name is the same fixed string.
                    if (ALL_PHOTO.equals(photoFolder.getName())) {
                        mPhotoAdapter.setIsShowCamera(mIsShowCamera);
                        mPhotoAdapter.setmIsShowVideo(mIsShowVideo);
                    } else {
                        mPhotoAdapter.setIsShowCamera(false);
                        mPhotoAdapter.setmIsShowVideo(false);
                    }
                    photoGridview.setAdapter(mPhotoAdapter);
                    toggle();
                    floderName.setText(photoFolder.getName());
                }
            });
            dimLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A tap on the overlay closes an open panel and is consumed. While the panel
                    // is closed, touches pass through.
                    if (mIsFolderViewShow) {
                        toggle();
                        return true;
                    }
                    return false;
                }
            });
            initAnimation(dimLayout);
            mIsFolderViewInit = true;
        }
        toggle();
    }


    /**
     * The flag flips right away instead of waiting for the 300 ms animation to end.
     */
    private void toggle() {
        if (mIsFolderViewShow) {
            outAnimatorSet.start();
            mIsFolderViewShow = false;
        } else {
            inAnimatorSet.start();
            mIsFolderViewShow = true;
        }
    }


    /**
     * 初始化文件夹列表显示和隐藏的动画
     */
    private void initAnimation(View dimLayout) {
        TypedValue tv = new TypedValue();
        int heightTopBar = 0;
        // The top bar height is the theme's action bar size in pixels, or 0 when the theme does
        // not resolve it.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            heightTopBar = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // For example, 1920 px from getHeightInPx and a 168 px bar give a slide of 1920 - 504 =
        // 1416 px.
        int distanceY = OtherUtils.getHeightInPx(LorraniaApplication.getAppContext()) - heightTopBar * 3;
        // The overlay fades between 0 and 0.7 alpha while the list slides between distanceY and
        // its laid-out position, with both animations paired in each set.
        ObjectAnimator dimAlphaIn = ObjectAnimator.ofFloat(dimLayout, "alpha", 0f, 0.7f);
        ObjectAnimator dimAlphaOut = ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7f, 0f);

        ObjectAnimator folderListTranslationIn = ObjectAnimator.ofFloat(mFolderListView, "translationY", distanceY, 0);
        ObjectAnimator folderListTranslationOut = ObjectAnimator.ofFloat(mFolderListView, "translationY", 0, distanceY);

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        inAnimatorSet.play(folderListTranslationIn).with(dimAlphaIn);
        inAnimatorSet.setDuration(300);
        inAnimatorSet.setInterpolator(linearInterpolator);
        outAnimatorSet.play(folderListTranslationOut).with(dimAlphaOut);
        outAnimatorSet.setDuration(300);
        outAnimatorSet.setInterpolator(linearInterpolator);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("onActivityResult:%s,%s", requestCode, resultCode);

        // A crop error is only logged here; the check that follows then drops it, because the code
        // is not RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            Logger2.e(UCrop.getError(data), "crop failed");
        }
        // A cancelled camera or crop result ends here, and the picker stays open.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_CODE_CAMERA) {
            // When the camera returns no data Uri, this gives back cameraPath, which is the file
            // the shot was written to.
            String path = pathFromResult(data);
            if (isCrop) {
                // cameraPath is replaced by a new file for the crop output, and the shot's own
                // path is already held in path. If the crop result has no data Uri, pathFromResult
                // returns this new file.
                cameraPath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
                File file = new File(cameraPath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdir();
                }
                Uri sourceUri = MediaUtil.getImageUriFromPath(path);
                startCop(sourceUri, Uri.fromFile(file));
            } else {
                finishWithData(Collections.singletonList(path));
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            finishWithData(Collections.singletonList(pathFromResult(data)));
        }
    }

    /**
     * Order of resolution: cameraPath by default. With a data Uri, a null cursor gives the Uri
     * path. A documents-provider image Uri is looked up in MediaStore by its id. Any other Uri
     * gives the DATA column of the first row, or keeps cameraPath when it has none (the camera's
     * output Uri from FileProvider7).
     */
    private String pathFromResult(Intent data) {
        String path = cameraPath;
        if (data != null && data.getData() != null) {
            Cursor cursor;
            Uri uri = data.getData();
            ContentResolver resolver = getContext().getContentResolver();
            cursor = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor == null) {
                path = uri.getPath();
            } else if (uri.toString().contains("content://com.android.providers.media.documents/document/image")) {
                String u = Uri.decode(uri.toString());// 解码
                // After decoding, a document id looks like image:1234, so the text after the last
                // colon is the MediaStore _ID.
                String id = u.substring(u.lastIndexOf(":") + 1);
                Cursor cursor2 = getContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media._ID + " = ?", new String[]{id}, null);

                cursor2.moveToFirst();
                path = cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (!cursor2.isClosed()) {
                    cursor2.close();
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } else {
                cursor.moveToFirst();
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataColumn != -1) {
                    path = cursor.getString(dataColumn);
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Posts a PositionedItem holding 18 and a TitledStringList of pageTag and the paths, then
     * closes the host activity.
     */
    private void finishWithData(@NonNull List<String> pathList) {
        EventBusProvider.post(
                new PositionedItem<>(18, new TitledStringList(pageTag, pathList)));

        getActivity().finish();
    }

    /**
     * Opens UCrop with a 1:1 ratio and the output capped at 300 by 300, hiding the bottom controls
     * and the grid. The result returns to this fragment under REQUEST_CODE_CROP.
     */
    private void startCop(Uri picUri, Uri finUri) {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        UCrop.of(picUri, finUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .withOptions(options)
                .start(getActivity(), this, REQUEST_CODE_CROP);
    }


    /**
     * The view binding routes both buttons here. Back finishes without posting anything, and
     * commit with an empty selection does nothing.
     */
    @OnClick({R.id.btn_back, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.commit:
                if (mSelectList.size() == 0) {
                    return;
                }
                finishWithData(mSelectList);
                break;
        }
    }
}
