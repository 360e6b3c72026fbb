/*
 * Supplies contact suggestions for an auto-complete field, one row per contact showing its email
 * and a display name. Its filter does not narrow anything: it returns whatever the contacts list
 * holds, so the suggestions are exactly what callers put into the list through getContacts.
 * Choosing a suggestion inserts the contact's email.
 */
package com.lorrania.foreign.ui.email.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人 自动补全 适配器
 */
public class ContactAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private List<Contacts> contacts = new ArrayList<>();
    private ContactFilter filter;

    public ContactAutoCompleteAdapter(Context mCon) {
        inflater = LayoutInflater.from(mCon);
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts == null ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: a new row inflates the layout and caches both TextViews in a ViewHolder
     * tag, and a reused row takes them from that tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.autocomplete_search_itme, null);
            holder.emailTv = (TextView) convertView.findViewById(R.id.emailTv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contacts contact = contacts.get(position);
        holder.emailTv.setText(contact.email);
        holder.nameTv.setText(getDisplayName(contact));

        return convertView;
    }


    /**
     * With both name and markName set, shows "name (markName)", so Ann and boss give "Ann (boss)";
     * with only markName, shows markName; with no markName, getVitialUserName() is used even when
     * name is set.
     */
    private String getDisplayName(Contacts contact) {
        if (TextUtils.isEmpty(contact.name)) {
            return TextUtils.isEmpty(contact.markName) ? contact.getVitialUserName() : contact.markName;
        }

        return TextUtils.isEmpty(contact.markName) ? contact.getVitialUserName() : contact.name + " (" + contact.markName + ")";
    }

    @Override
    public Filter getFilter() {
        if (null == filter) {
            filter = new ContactFilter();
        }
        return filter;
    }

    private class ViewHolder {
        public TextView emailTv;
        public TextView nameTv;
    }

    /**
     * Returns the live list, not a copy, so the caller's changes show up at the next filter pass
     * or notifyDataSetChanged.
     */
    public List<Contacts> getContacts() {
        return contacts;
    }

    private class ContactFilter extends Filter {
        /**
         * Returns the email for a Contacts result, so selecting a suggestion puts the address, not
         * the display text, into the field.
         */
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return resultValue instanceof Contacts ? ((Contacts) resultValue).email : super
                    .convertResultToString(resultValue);
        }

        /**
         * The constraint is ignored; a null list is replaced by an empty one, so the count becomes
         * 0 instead of the call failing.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (contacts == null) {
                contacts = new ArrayList<Contacts>();
            }
            result.values = contacts;
            result.count = contacts.size();

            return result;
        }

        /**
         * A non-empty result refreshes the rows, and zero results invalidate the adapter.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }
}
