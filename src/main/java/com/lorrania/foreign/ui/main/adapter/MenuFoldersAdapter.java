/*
 * Shows folders as list rows with an icon and a name, recycling row views through a ViewHolder
 * stored as each view's tag. getView reads the FolderModel at the position, shows its vitualName
 * when present and otherwise its folderName, and sets the icon from resId.
 */
package com.lorrania.foreign.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrania.foreign.R;
import com.lorrania.foreign.model.FolderModel;

import java.util.List;

public class MenuFoldersAdapter extends BaseAdapter {

   private Context context;
    private List<FolderModel> folders;

    public MenuFoldersAdapter(Context context ,List<FolderModel> folders){
        this.context = context;
        this.folders = folders;

    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return folders ==null ? 0: folders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // A recycled view already carries the holder set as its tag below, so its children are not
        // looked up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }else{
            // attachToRoot is false because the ListView adds the row itself; parent only supplies
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_folders, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        FolderModel currentFolder = folders.get(position);

        // TextUtils.isEmpty treats null and "" alike: vitualName null or "" shows folderName,
        // while vitualName "Work" shows "Work".
        if(!TextUtils.isEmpty(currentFolder.vitualName)){
            holder.tvFolderName.setText(currentFolder.vitualName);
        }else{
            holder.tvFolderName.setText(currentFolder.folderName);
        }
        // Text and icon are set on every call because a recycled row still shows the previous
        // folder's values.
        holder.imvFolderName.setImageResource(currentFolder.resId);


        return convertView;
    }



    static class ViewHolder {
        @BindView(R.id.imv_folder_name)
        ImageView imvFolderName;
        @BindView(R.id.tv_folder_name)
        TextView tvFolderName;
        /**
         * getView never writes msgTag.
         */
        @BindView(R.id.msgTag)
        TextView msgTag;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
