package com.lorrania.foreign.widget.photopicker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.fendanix.lorrania.start.kit.common.imageloader.OptionsConfig;
import com.lorrania.foreign.R;
import com.lorrania.foreign.widget.photopicker.beans.PhotoFolder;

import java.io.File;
import java.util.List;

/**
 * Photo folders with their first photo as cover, their photo count and a mark on the selected one.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PhotoFolder> mFolders;

    public FolderAdapter(Context context, List<PhotoFolder> folders) {
        mContext = context;
        mFolders = folders;
    }

    @Override
    public int getCount() {
        return mFolders.size();
    }

    @Override
    public PhotoFolder getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_folder, parent, false);
        }
        PhotoFolder folder = getItem(position);
        int count = folder.getPhotoList() == null ? 0 : folder.getPhotoList().size();
        ((TextView) convertView.findViewById(R.id.folder_item_name)).setText(folder.getName());
        ((TextView) convertView.findViewById(R.id.folder_item_count)).setText(String.valueOf(count));
        ((RadioButton) convertView.findViewById(R.id.folder_item_selected)).setChecked(folder.isSelected());
        ImageView cover = (ImageView) convertView.findViewById(R.id.folder_item_cover);
        if (count > 0) {
            ILFactory.getLoader().loadFile(cover, new File(folder.getPhotoList().get(0).getPath()),
                    new OptionsConfig(R.drawable.picture, R.drawable.picture));
        } else {
            cover.setImageResource(R.drawable.picture);
        }
        return convertView;
    }
}
