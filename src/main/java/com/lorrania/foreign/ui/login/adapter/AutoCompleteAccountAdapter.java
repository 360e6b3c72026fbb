/*
 * Supplies account strings to an auto-complete dropdown. Callers fill the list that getItems
 * returns, and each row shows one string through a holder reused with its view. The filter ignores
 * the typed text and publishes the current list as it is. It then refreshes the dropdown when the
 * list has entries and invalidates it when the list is empty.
 */
package com.lorrania.foreign.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lorrania.foreign.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAccountAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    /**
     * This list is shared with callers through getItems, and rows and filter results read it
     * directly, so changes made by callers show up after the next filter pass.
     */
    private List<String> items = new ArrayList<>();
    private SuggestionFilter filter;

    public AutoCompleteAccountAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup vg) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.autocomplete_login_itme, null);

            // The holder is stored in the view's tag, so a recycled row skips the findViewById
            // lookup.
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(items.get(position));


        return convertView;
    }


    @Override
    public Filter getFilter() {
        // The filter is created on first request and then reused for every later request.
        if (filter == null) {
            filter = new SuggestionFilter();

        }
        return filter;
    }


    public List<String> getItems() {
        return items;
    }

    private class SuggestionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results;
            results = new FilterResults();
            // Rebuilding a null list keeps the count below safe and hands the widget an empty list
            // rather than null.
            if (items == null) {
                items = new ArrayList<String>();
            }

            results.values = items;
            results.count = items.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // For example, three items lead to a refresh, while zero items tell the widget the
            // data is gone.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private class ViewHolder {
        public TextView textView;

    }
}
