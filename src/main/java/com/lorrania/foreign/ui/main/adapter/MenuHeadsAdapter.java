/*
 * Lists users as round letter icons, one row per User, recycling rows through a ViewHolder kept in
 * each view's tag. For every row getView resets the icon to the default head image, then sets its
 * letter from getHeaderName and its shape color from CircleColorsUtils keyed by getVitialUserName.
 */
package com.lorrania.foreign.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.User;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;

import java.util.List;

public class MenuHeadsAdapter extends BaseAdapter{


    private Context context;
    private List<User> users;


    public MenuHeadsAdapter(Context context, List<User> users){
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the User itself, so callers can read a row's user straight from the adapter.
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // Reuses the holder stored in the tag when the row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_user_head, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        User user = users.get(position);
        // All three properties are written each time so a recycled row drops the previous user's
        // image, letter and color.
        holder.viewLetterIcon.setImageResource(R.drawable.icon_head_default);
        holder.viewLetterIcon.setLetter(user.getHeaderName());
        // The color is looked up with the user's vitial user name as its key.
        holder.viewLetterIcon.setShapeColor(CircleColorsUtils.getColorWithKey(user.getVitialUserName()));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.view_letter_icon)
        MaterialLetterIcon viewLetterIcon;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
