package com.lorrania.foreign.widget.photopicker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.fendanix.lorrania.start.kit.common.imageloader.OptionsConfig;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.photopicker.beans.Photo;

import java.io.File;
import java.util.List;

/**
 * The photo grid, optionally led by a camera tile and a video tile. A tap selects into the list
 * given by the caller: single mode replaces it, multi mode toggles up to maxNum photos.
 */
public class PhotoAdapter extends BaseAdapter {

    public interface PhotoClickCallBack {
        void onPhotoClick();

        void onClickStartCamera(View view);

        void onClickStartVideo(View view);
    }

    private final Context mContext;
    private final List<Photo> mPhotos;
    private final List<String> mSelectList;
    private boolean mIsShowCamera;
    private boolean mIsShowVideo;
    private int mSelectMode;
    private int mMaxNum;
    private PhotoClickCallBack mCallBack;

    public PhotoAdapter(Context context, List<Photo> photos, List<String> selectList) {
        mContext = context;
        mPhotos = photos;
        mSelectList = selectList;
    }

    public void setIsShowCamera(boolean isShowCamera) {
        mIsShowCamera = isShowCamera;
    }

    public void setmIsShowVideo(boolean isShowVideo) {
        mIsShowVideo = isShowVideo;
    }

    public void setSelectMode(int selectMode) {
        mSelectMode = selectMode;
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        mCallBack = callBack;
    }

    private int headCount() {
        return (mIsShowCamera ? 1 : 0) + (mIsShowVideo ? 1 : 0);
    }

    @Override
    public int getCount() {
        return mPhotos.size() + headCount();
    }

    @Override
    public Photo getItem(int position) {
        return position < headCount() ? null : mPhotos.get(position - headCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        }
        if (parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0) {
            convertView.getLayoutParams().height = ((GridView) parent).getColumnWidth();
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.photo_item_img);
        TextView label = (TextView) convertView.findViewById(R.id.photo_item_label);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.photo_item_check);
        final Photo photo = getItem(position);
        if (photo == null) {
            final boolean camera = mIsShowCamera && position == 0;
            label.setVisibility(View.VISIBLE);
            label.setText(camera ? R.string.photo_take_picture : R.string.photo_take_video);
            check.setVisibility(View.GONE);
            image.setImageDrawable(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack == null) return;
                    if (camera) mCallBack.onClickStartCamera(v);
                    else mCallBack.onClickStartVideo(v);
                }
            });
            return convertView;
        }
        label.setVisibility(View.GONE);
        check.setVisibility(mSelectMode == 1 ? View.VISIBLE : View.GONE);
        check.setChecked(mSelectList.contains(photo.getPath()));
        ILFactory.getLoader().loadFile(image, new File(photo.getPath()), new OptionsConfig(R.drawable.picture, R.drawable.picture));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = photo.getPath();
                if (mSelectMode == 1) {
                    if (mSelectList.contains(path)) {
                        mSelectList.remove(path);
                    } else if (mSelectList.size() < mMaxNum) {
                        mSelectList.add(path);
                    }
                } else {
                    mSelectList.clear();
                    mSelectList.add(path);
                }
                notifyDataSetChanged();
                if (mCallBack != null) mCallBack.onPhotoClick();
            }
        });
        return convertView;
    }
}
