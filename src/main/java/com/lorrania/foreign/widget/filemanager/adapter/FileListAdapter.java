package com.lorrania.foreign.widget.filemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanix.lorrania.start.kit.common.imageloader.ILFactory;
import com.fendanix.lorrania.start.kit.common.imageloader.OptionsConfig;
import com.lorrania.foreign.R;
import com.lorrania.foreign.model.FileInfo;
import com.lorrania.foreign.ui.attachments.files.FileUtils2;
import com.lorrania.foreign.widget.filemanager.FileIconHelper;
import com.lorrania.foreign.widget.filemanager.FileListByCategoryActivity;
import com.lorrania.foreign.widget.filemanager.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File rows with a check box; every change of the checks reports the whole selection.
 */
public class FileListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<FileInfo> mList = new ArrayList<FileInfo>();
    private FileListByCategoryActivity.OnCheckedChangeListener mOnCheckedChangeListener;

    public FileListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<FileInfo> list) {
        mList = list;
    }

    public void setmOnCheckedChangeListener(FileListByCategoryActivity.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file_list, parent, false);
        }
        final FileInfo info = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.file_item_icon);
        ((TextView) convertView.findViewById(R.id.file_item_name)).setText(info.fileName);
        ((TextView) convertView.findViewById(R.id.file_item_size)).setText(FileUtil.convertStorage(info.fileSize));
        int resId = FileIconHelper.getFileIcon(FileUtils2.getExtension(info.fileName));
        if (resId == R.drawable.picture) {
            ILFactory.getLoader().loadFile(icon, new File(info.filePath), new OptionsConfig(R.drawable.picture, R.drawable.picture));
        } else {
            icon.setImageResource(resId);
        }
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.file_item_check);
        check.setChecked(info.isChecked);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.isChecked = check.isChecked();
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onChanged(getSelected());
                }
            }
        });
        return convertView;
    }

    private List<FileInfo> getSelected() {
        List<FileInfo> selected = new ArrayList<FileInfo>();
        for (FileInfo info : mList) {
            if (info.isChecked) selected.add(info);
        }
        return selected;
    }
}
