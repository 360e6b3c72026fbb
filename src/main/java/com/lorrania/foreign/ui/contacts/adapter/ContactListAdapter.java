/*
 * Read-only adapter for an indexable RecyclerView of contacts, where the indexablerv base class
 * asks for two kinds of rows. Index headers are bound with a section string, and contact rows are
 * bound with a ContactModel. Contact rows show nick and email plus a letter icon coloured from the
 * nick. Each row kind has a small view holder that looks its views up once, at creation.
 */
package com.lorrania.foreign.ui.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactListAdapter extends IndexableAdapter<ContactModel> {

	/**
	 * 布局转换器
	 */
	private LayoutInflater inflater;


	public ContactListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_index_contact, parent, false);
		return new IndexViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_contact, parent, false);
		return new ContactViewHolder(view);
	}

	@Override
	public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String index) {
		// The cast relies on title holders coming from onCreateTitleViewHolder, which returns
		// IndexViewHolder.
		IndexViewHolder indexVH = (IndexViewHolder) holder;
		indexVH.indexView.setText(index);
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final ContactModel contactModel) {
		ContactViewHolder contactVH = (ContactViewHolder) holder;
		contactVH.nameView.setText(contactModel.getNick());
		contactVH.emailView.setText(contactModel.getEmail());

		// Both branches set visibility because holders are recycled: a row reused for a contact
		// without a letter must hide an icon shown for an earlier contact. INVISIBLE rather than
		// GONE keeps the icon's space in the layout.
		if ((TextUtils.isEmpty(contactModel.getLetter()))) {
			contactVH.letterIcon.setVisibility(View.INVISIBLE);
		} else {
			contactVH.letterIcon.setVisibility(View.VISIBLE);
			contactVH.letterIcon.setLetter(contactModel.getLetter());
			contactVH.letterIcon.setShapeColor(CircleColorsUtils.getColorWithKey(contactModel.getNick()));
		}
	}

	private class IndexViewHolder extends RecyclerView.ViewHolder {
		TextView indexView;

		public IndexViewHolder(View itemView) {
			super(itemView);
			indexView = (TextView) itemView.findViewById(R.id.tv_index);
		}
	}

	private class ContactViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView emailView;
		MaterialLetterIcon letterIcon;

		public ContactViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			emailView = (TextView) itemView.findViewById(R.id.tv_email);
			letterIcon = (MaterialLetterIcon) itemView.findViewById(R.id.view_letter_icon);
		}
	}



}
