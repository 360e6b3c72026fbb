/*
 * Adapter for picking contacts in an indexable list; each contact row offers three exclusive
 * person types 0, 1 and 2, and 3 means none. The selection lives in contactMap, keyed by email and
 * supplied by the caller, so changes made here are seen through the caller's reference. A click on
 * a type goes to togglePersonType, which updates the map and the row's model and reports to the
 * optional listener. notifyDataSetChanged then rebinds the rows, so bindPersonType redraws the
 * checkboxes from the map.
 */
package com.lorrania.foreign.ui.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.akashandroid90.imageletter.MaterialLetterIcon;
import com.lorrania.foreign.R;
import com.lorrania.foreign.model.ContactModel;
import com.lorrania.foreign.ui.contacts.fragment.ContactsAddFragment;
import com.lorrania.foreign.widget.dragdotview.CircleColorsUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactSelectAdapter extends IndexableAdapter<ContactModel> {

	/**
	 * Text colour for unchecked boxes; the WHITE default is replaced in the constructor by the
	 * add_mail_person_color resource, while the checked box uses white.
	 */
	private int uncheckedTextColor = Color.WHITE;
	/**
	 * 布局转换器
	 */
	private LayoutInflater inflater;

	/**
	 * Selected contacts keyed by email; the constructor stores the caller's map, and a null map
	 * would fail on the first bind since it is used directly.
	 */
	private ArrayMap<String, ContactModel> contactMap = null;

	/**
	 * Optional; when null, selection changes are simply not reported.
	 */
	private ContactsAddFragment.ContactChangeListener listener;

	public void setListener(ContactsAddFragment.ContactChangeListener listener) {
		this.listener = listener;
	}
	public ContactSelectAdapter(Context context, ArrayMap<String, ContactModel> contactMap) {
		inflater = LayoutInflater.from(context);
		uncheckedTextColor = context.getResources().getColor(R.color.add_mail_person_color);
		this.contactMap = contactMap;
	}

	@Override
	public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_index_contact, parent, false);
		return new SelectIndexViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_contact, parent, false);
		return new SelectViewHolder(view);
	}

	@Override
	public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String index) {
		SelectIndexViewHolder indexVH = (SelectIndexViewHolder) holder;
		indexVH.indexView.setText(index);
	}

	@Override
	public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final ContactModel model) {
		SelectViewHolder contactVH = (SelectViewHolder) holder;
        contactVH.nameView.setText(model.getNick());
        contactVH.emailView.setText(model.getEmail());
        if ((TextUtils.isEmpty(model.getLetter()))) {
            contactVH.letterIcon.setVisibility(View.INVISIBLE);
        } else {
            contactVH.letterIcon.setVisibility(View.VISIBLE);
            contactVH.letterIcon.setLetter(model.getLetter());
            contactVH.letterIcon.setShapeColor(CircleColorsUtils.getColorWithKey(model.getNick()));
        }
        contactVH.menuView.setVisibility(View.VISIBLE);
        // The type shown comes from the map entry for this email, not from the row model, so two
        // rows sharing an email show the same selection.
        ContactModel existModel = contactMap.get(model.getEmail());
        if (existModel != null) {
            bindPersonType(contactVH, existModel.getPersonType());
        } else {
            // 3: no type selected
            bindPersonType(contactVH, 3);
        }
        // Listeners are set again on every bind because holders are recycled; each closure
        // captures the model of the current bind, so a click acts on the contact now shown.
        contactVH.selectItem0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePersonType(model, 0);
                notifyDataSetChanged();
            }
        });
        contactVH.selectItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePersonType(model, 1);
                notifyDataSetChanged();
            }
        });
        contactVH.selectItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePersonType(model, 2);
                notifyDataSetChanged();
            }
        });

	}

	// Listener actions: 0 added, 1 removed, 2 type changed
	private void togglePersonType(ContactModel clickModel, int type) {
		// Example: with no entry for the email, clicking type 1 stores the model with type 1 and
		// reports action 0. Clicking 1 again matches the stored type, resets the model to 3,
		// removes it and reports 1. Clicking 2 instead sets type 2, replaces the entry and reports
		// 2.
		if (contactMap.containsKey(clickModel.getEmail())) {
			//如果已经有的情况下
			ContactModel existModel = contactMap.get(clickModel.getEmail());
			if (type == existModel.getPersonType()) {
				//点击的类型与存在的类型一致
				clickModel.setPersonType(3);
				contactMap.remove(clickModel.getEmail());
				if (listener != null) {
					listener.onContactChanged(1, clickModel);
				}
			} else {
				clickModel.setPersonType(type);
				contactMap.put(clickModel.getEmail(), clickModel);
				if (listener != null) {
					listener.onContactChanged(2, clickModel);
				}
			}
		} else {
			clickModel.setPersonType(type);
			contactMap.put(clickModel.getEmail(), clickModel);
			if (listener != null) {
				listener.onContactChanged(0, clickModel);
			}
		}
	}

	/**
	 * Checks only the box for personType and colours it white, unchecking and dimming the other
	 * two; any other value, such as 3, leaves all three unchecked.
	 */
	private void bindPersonType(SelectViewHolder contactVH, int personType) {
		switch (personType) {
			case 0:
                contactVH.checkBox0.setTextColor(Color.WHITE);
                contactVH.checkBox1.setTextColor(uncheckedTextColor);
                contactVH.checkBox2.setTextColor(uncheckedTextColor);
                contactVH.checkBox0.setChecked(true);
                contactVH.checkBox1.setChecked(false);
                contactVH.checkBox2.setChecked(false);
				break;
			case 1:
                contactVH.checkBox0.setTextColor(uncheckedTextColor);
                contactVH.checkBox1.setTextColor(Color.WHITE);
                contactVH.checkBox2.setTextColor(uncheckedTextColor);
                contactVH.checkBox0.setChecked(false);
                contactVH.checkBox1.setChecked(true);
                contactVH.checkBox2.setChecked(false);
				break;
			case 2:
                contactVH.checkBox0.setTextColor(uncheckedTextColor);
                contactVH.checkBox1.setTextColor(uncheckedTextColor);
                contactVH.checkBox2.setTextColor(Color.WHITE);
                contactVH.checkBox0.setChecked(false);
                contactVH.checkBox1.setChecked(false);
                contactVH.checkBox2.setChecked(true);
				break;
			default:
                contactVH.checkBox0.setTextColor(uncheckedTextColor);
                contactVH.checkBox1.setTextColor(uncheckedTextColor);
                contactVH.checkBox2.setTextColor(uncheckedTextColor);
                contactVH.checkBox0.setChecked(false);
                contactVH.checkBox1.setChecked(false);
                contactVH.checkBox2.setChecked(false);
				break;
		}
        // Checked state is set only here, from the map; the checkboxes get no listener of their
        // own, and clicks are handled by the selectItem views.
        contactVH.checkBox0.setFocusable(false);
        contactVH.checkBox1.setFocusable(false);
        contactVH.checkBox2.setFocusable(false);
	}

	private class SelectIndexViewHolder extends RecyclerView.ViewHolder {
		TextView indexView;

		public SelectIndexViewHolder(View itemView) {
			super(itemView);
			indexView = (TextView) itemView.findViewById(R.id.tv_index);
		}
	}

	/**
	 * Holds row views looked up once; checkBoxN and selectItemN with the same N both belong to
	 * person type N.
	 */
	private class SelectViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView emailView;
		MaterialLetterIcon letterIcon;

		View menuView;
		CheckBox checkBox0;
		CheckBox checkBox1;
		CheckBox checkBox2;
		View selectItem0;
		View selectItem1;
		View selectItem2;

		public SelectViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			emailView = (TextView) itemView.findViewById(R.id.tv_email);
			letterIcon = (MaterialLetterIcon) itemView.findViewById(R.id.view_letter_icon);

			menuView = itemView.findViewById(R.id.menuView);
			checkBox0 = (CheckBox) itemView.findViewById(R.id.btn_0);
			checkBox1 = (CheckBox) itemView.findViewById(R.id.btn_1);
			checkBox2 = (CheckBox) itemView.findViewById(R.id.btn_2);
			selectItem0 = itemView.findViewById(R.id.selitem0);
			selectItem1 = itemView.findViewById(R.id.selitem1);
			selectItem2 = itemView.findViewById(R.id.selitem2);
		}
	}



}
