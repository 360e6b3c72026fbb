package com.lorrania.foreign.widget.editflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Contacts;

/**
 * The people of a mail (To, Cc or Bcc) as tags; each tag carries its Contacts as the view tag.
 */
public class MailPersonsFlowLayout extends EditFlowLayout {

    public interface TagListener {
        void onTagClickListener(View v);

        void onTagLongClickListener(View v);
    }

    private TagListener tagListener;

    public MailPersonsFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MailPersonsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailPersonsFlowLayout(Context context) {
        super(context);
    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    public void addEmail(Contacts contact) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tag_text, this, false);
        ((TextView) view.findViewById(R.id.text)).setText(contact.getVitialUserEmailName());
        view.setTag(contact);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListener != null) tagListener.onTagClickListener(v);
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tagListener != null) tagListener.onTagLongClickListener(v);
                return true;
            }
        });
        addView(view);
    }
}
