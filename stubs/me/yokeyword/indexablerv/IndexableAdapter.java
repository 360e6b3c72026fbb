// Stand-in for indexablerecyclerview (me.yokeyword.indexablerv), which no registry serves: a
// RecyclerView adapter that groups its rows by index letter (A-Z and others in order, "#" last;
// rows keep their given order inside a letter) and puts a title row before each group.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0, TYPE_CONTENT = 1;
    static final String OTHER = "#";

    private List<T> data = Collections.emptyList();
    /** Each row: a title String, or the Integer position of a content row in data. */
    private final List<Object> rows = new ArrayList<>();
    private final List<String> indexes = new ArrayList<>();
    private c.b_2<T> contentClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String index);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** The list is kept, not copied: change it in place and call notifyDataChanged. */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataChanged();
    }

    public void a(List<T> data) {
        setData(data);
    }

    /** Regroups the data and redraws. */
    public void notifyDataChanged() {
        Map<String, List<Integer>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String l, String r) {
                if (l.equals(r)) return 0;
                if (OTHER.equals(l)) return 1;
                if (OTHER.equals(r)) return -1;
                return l.compareTo(r);
            }
        });
        for (int i = 0; i < data.size(); i++) {
            String index = indexOf(data.get(i));
            List<Integer> group = groups.get(index);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(index, group);
            }
            group.add(i);
        }
        rows.clear();
        indexes.clear();
        for (Map.Entry<String, List<Integer>> group : groups.entrySet()) {
            indexes.add(group.getKey());
            rows.add(group.getKey());
            rows.addAll(group.getValue());
        }
        notifyDataSetChanged();
    }

    public void a() {
        notifyDataChanged();
    }

    public void setOnItemContentClickListener(c.b_2<T> listener) {
        contentClickListener = listener;
    }

    private static String indexOf(IndexableEntity entity) {
        String letter = entity.getLetter();
        if (TextUtils.isEmpty(letter) || !Character.isLetter(letter.charAt(0))) return OTHER;
        return letter.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    List<String> getIndexes() {
        return indexes;
    }

    int getPositionOfIndex(String index) {
        return rows.indexOf(index);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_TITLE ? onCreateTitleViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            onBindTitleViewHolder(holder, (String) row);
            return;
        }
        final int originalPosition = (Integer) row;
        final T entity = data.get(originalPosition);
        onBindContentViewHolder(holder, entity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.a(v, originalPosition, holder.getAdapterPosition(), entity);
                }
            }
        });
    }
}
