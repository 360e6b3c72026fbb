package com.lorrania.foreign.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.db.dao.DaoFactory;
import com.lorrania.foreign.db.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The account popup under the mail header: the signed-in accounts (the current one marked, each
 * with a delete button), "all mail" and "add account".
 */
public class UserListPopUpWindow extends PopupWindow {

    public interface OnUserListListener {
        void onClickAddUser();

        void onClickAllemail();

        void onClickUser(User user);

        void onClickDeleteUser(User user);

        void onDimissListener();
    }

    private final Context context;
    private final List<User> users = new ArrayList<>();
    private final UserAdapter adapter = new UserAdapter();
    private final TextView allEmailView;
    private OnUserListListener listListener;
    private String currentEmail;
    private boolean allEmailMode;

    public UserListPopUpWindow(Context context) {
        super(context);
        this.context = context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_user_list, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        ((ListView) content.findViewById(R.id.popup_user_list)).setAdapter(adapter);
        allEmailView = (TextView) content.findViewById(R.id.popup_all_email);
        allEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listListener != null) listListener.onClickAllemail();
            }
        });
        content.findViewById(R.id.popup_add_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listListener != null) listListener.onClickAddUser();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listListener != null) listListener.onDimissListener();
            }
        });
    }

    public void setListListener(OnUserListListener listListener) {
        this.listListener = listListener;
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * In all-mail mode "all mail" is marked instead of the current account.
     */
    public void setAllEmailMode(boolean allEmailMode) {
        this.allEmailMode = allEmailMode;
        allEmailView.setTextColor(context.getResources().getColor(allEmailMode ? R.color.colorPrimary : R.color.text_main));
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the signed-in accounts and marks the one with this email.
     */
    public void refreshData(String currentEmail) {
        this.currentEmail = currentEmail;
        users.clear();
        List<User> list = DaoFactory.getInstance().getUserDao().getLoginedUserList();
        if (list != null) users.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private class UserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public User getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_user, parent, false);
            }
            final User user = getItem(position);
            TextView emailView = (TextView) convertView.findViewById(R.id.popup_user_email);
            emailView.setText(user.email);
            boolean current = !allEmailMode && user.email != null && user.email.equals(currentEmail);
            emailView.setTextColor(context.getResources().getColor(current ? R.color.colorPrimary : R.color.text_main));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listListener != null) listListener.onClickUser(user);
                }
            });
            convertView.findViewById(R.id.popup_user_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    users.remove(user);
                    notifyDataSetChanged();
                    if (listListener != null) listListener.onClickDeleteUser(user);
                }
            });
            return convertView;
        }
    }
}
