/*
 * A recipient-tag input: a flow layout holding one tag view per PersonModel, followed by an
 * AutoCompleteTextView that stays the last child. Tags are built by generateView, which reuses
 * views from the removed-view cache when it can. They are inserted just before the edit field and
 * tracked both in viewAddItems and in the sel map, keyed by PersonModel.key. The first tap on a
 * tag marks it ready for deletion and the second tap removes it; pressing Delete on an empty field
 * taps the last tag. Typed text, Enter, focus loss and every add or remove are reported through
 * TagEditListener, with type 1 for add and -1 for remove.
 */
package com.lorrania.foreign.widget.editflowlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lorrania.foreign.R;
import com.lorrania.foreign.db.entity.Contacts;
import com.lorrania.foreign.model.PersonModel;
import com.lorrania.foreign.ui.email.adapter.ContactAutoCompleteAdapter;
import com.lorrania.foreign.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EditListFlowLayout extends EditFlowLayout {

    /**
     * Tag views currently shown, in the same order as the children before the edit field;
     * removeTag(null) takes the last one.
     */
    private List<View> viewAddItems = new ArrayList<>();
    /**
     * Removed tag views kept for reuse; getCacheDelView hands them back to generateView, and
     * clearTag empties the list.
     */
    private List<View> viewDelItems = new ArrayList<>();
    /**
     * Tags currently highlighted for deletion; updateReadyDelView resets the others first, so it
     * holds at most one view.
     */
    private List<View> viewReadyDelItems = new ArrayList<>();

    /**
     * Callbacks to the host; the result of onDealEditText decides whether the Enter key is
     * consumed.
     */
    public interface TagEditListener {
        boolean onDealEditText(String text);
        void onEditTextChanged(String text);
        void onTagChagnedListener(View view, int type, PersonModel personModel, ArrayMap<String, PersonModel>  selectTags);
        void onFocusChangedWithEditView(View view, boolean isFocuse);
        void onDropItemSelected(Contacts contacts);
        boolean onDealEidtTextWithNoFocus(String text);
    }


    private AutoCompleteTextView autoCompleteTextView;
    private ContactAutoCompleteAdapter autoCompleteAdapter;
    private LayoutInflater inflate;
    private TagEditListener tagEditListener;
    /**
     * Selected models keyed by PersonModel.key; addTags(PersonModel) uses it to skip duplicates,
     * and removeTag drops entries from it.
     */
    private ArrayMap<String, PersonModel>  sel = new ArrayMap<>();
    /**
     * When true, tapping a tag clears focus from this layout and from its last child.
     */
    private boolean isDelClearFocus = false;

    public EditListFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditListFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditListFlowLayout(Context context) {
        super(context);
        init();
    }

    /**
     * The edit field is inflated and added first, so addTag can always insert at getChildCount() -
     * 1 and keep the field last.
     */
    private void init(){
        inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.tag_edit_text, null);
        addView(view);

        autoCompleteTextView = (AutoCompleteTextView)view.findViewById(R.id.edit);
        autoCompleteAdapter = new ContactAutoCompleteAdapter(getContext());
        autoCompleteTextView.setAdapter(autoCompleteAdapter);
        // A threshold of 1 makes suggestions appear from the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(tagEditListener != null) {
                    // The position indexes the adapter's contacts list, so that list must match
                    // what the dropdown shows.
                    tagEditListener.onDropItemSelected(autoCompleteAdapter.getContacts().get(position));
                }
            }
        });

        autoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(tagEditListener != null) {
                    tagEditListener.onFocusChangedWithEditView(view , hasFocus);
                }
                // On focus loss the trimmed text goes to the listener, and its boolean result is
                // ignored.
                if (!hasFocus && tagEditListener != null){
                    String content = autoCompleteTextView.getText().toString().trim();
                    tagEditListener.onDealEidtTextWithNoFocus(content);
                }
            }
        });


        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                // Any non-empty text cancels pending delete highlights, so typing after one Delete
                // press won't remove a tag.
                if(text.length() > 0){
                    cancleReadyDelTag();
                }
                // Example: "abc " contains a space and goes on as "abc"; "   " trims to empty and
                // goes to onEditTextChanged unchanged; "a b" goes on trimmed as "a b".
                if (text.lastIndexOf(" ") != -1 && text.trim().length()>0){
                    //包含空格时，去掉首尾空格后交给监听处理
                    if (tagEditListener != null){
                        tagEditListener.onDealEditText(text.trim());
                    }
                }else{
                    if (tagEditListener != null){
                        tagEditListener.onEditTextChanged(text);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        autoCompleteTextView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener's result decides whether Enter is consumed. With no listener the
                // key is not consumed.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){
                    //edit 编辑内容 ， 需要添加 到 layout 中
                    String text = autoCompleteTextView.getText().toString().trim();
                    if(tagEditListener != null){
                        return tagEditListener.onDealEditText(text);
                    }
                }else if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
                    //如果edit 为空， 整个layout 增删将进入特定的选择状态
                    if(autoCompleteTextView.getText().toString().trim().length() == 0){
                        // With an empty field, the first Delete press marks the last tag and the
                        // second removes it, through the tag's click listener; the key is consumed
                        // either way.
                        action_back_del();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Inserts the tag before the edit field; the callback gets the live sel map, not a copy.
     */
    private void addTag(View child) {

        addView(child, getChildCount() - 1);
        viewAddItems.add(child);
        if(tagEditListener != null){
            tagEditListener.onTagChagnedListener(child, 1, (PersonModel)child.getTag() , getSelectedData() );
        }
    }

    private void addTag(PersonModel model){

        View child = generateView(model);
        addTag(child);
    }

    /**
     * Replaces the adapter's contacts; a null or empty list leaves it empty, yet the dropdown is
     * still shown.
     */
    public void updateAccountListUI(List<Contacts> list) {
        autoCompleteAdapter.getContacts().clear();
        if (!CollectionUtils.isEmpty(list)){
            autoCompleteAdapter.getContacts().addAll(list);
        }
        autoCompleteAdapter.notifyDataSetChanged();
        autoCompleteTextView.showDropDown();
    }

    public AutoCompleteTextView getAutoCompleteTextView(){
        return autoCompleteTextView;
    }

    public void setTagEditListener(TagEditListener tagEditListener) {
        this.tagEditListener = tagEditListener;
    }

    public void setDelClearFocus(boolean isDelClearFocus){
        this.isDelClearFocus = isDelClearFocus;
    }

    /**
     * Clears every tag and the cache, then adds one tag per map value. sel is refilled only after
     * the loop, so callbacks fired during the loop see an empty map.
     */
    public void addTags(HashMap<String,PersonModel> list) {

        clearTag();

        try{
            Iterator<PersonModel> iterator = new ArrayList<>(list.values()).iterator();
            // 使用next()获取下一个元素
            while (iterator.hasNext()) {
                addTag(iterator.next());
            }

            sel.clear();
            sel.putAll(list);
        }catch (Exception e){
        }
    }

    /**
     * Skips a model whose key is already selected; sel is updated before addTag so the add
     * callback already sees the new entry.
     */
    public void addTags(PersonModel personModel){

        if(personModel == null) return;

        if(!sel.containsKey(personModel.key)){

            sel.put(personModel.key, personModel);
            addTag(personModel);
        }
    }

    /**
     * Searches the shown views rather than sel and compares against the trimmed key; a null or
     * empty key returns false.
     */
    public boolean isExistTagByKey(String key){
        synchronized (viewAddItems) {
            if (!TextUtils.isEmpty(key)) {
                for (int i = 0; i < viewAddItems.size(); i++) {
                    PersonModel model = (PersonModel) viewAddItems.get(i).getTag();
                    if (model != null && model.key.contentEquals(key.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * A count above 1 means at least one tag exists; the child at count - 2 is the last tag before
     * the edit field.
     */
    public void action_back_del(){

        int count = getChildCount() ;
        if(count > 1){

            View childAt = getChildAt(count - 2 );
            if(null != childAt) {
                childAt.performClick();
            }
        }
    }

    /**
     * Restores each highlighted tag to its normal style using the same reciverEnum mapping as
     * generateView: 1 is cc, 2 is bc, anything else is to.
     */
    public void cancleReadyDelTag(){
        for (View view : viewReadyDelItems){
            PersonModel model = (PersonModel)view.getTag();
            if(model == null) continue;
            View tag_bg_view = view.findViewById(R.id.tag_bg_view);
            View delete_tag = view.findViewById(R.id.delete_tag);
            TextView textView = (TextView)view.findViewById(R.id.text);
            delete_tag.setVisibility(GONE);
            switch (model.reciverEnum){
                case 1:
                    textView.setTextColor(getResources().getColor(R.color.tag_mail_cc_color));
                    tag_bg_view.setBackgroundResource(R.drawable.tag_bg_cc);
                    break;
                case 2:
                    textView.setTextColor(getResources().getColor(R.color.tag_mail_bc_color));
                    tag_bg_view.setBackgroundResource(R.drawable.tag_bg_bc);
                    break;
                default:
                    textView.setTextColor(getResources().getColor(R.color.tag_mail_to_color));
                    tag_bg_view.setBackgroundResource(R.drawable.tag_bg_default);
                    break;
            }
        }

        viewReadyDelItems.clear();
    }

    /**
     * Only the first tag whose model key matches the trimmed key is removed.
     */
    public void delViewByKey(String key){
        if(!TextUtils.isEmpty(key)){
            for (int i = 0; i < viewAddItems.size() ; i++) {
                PersonModel model = (PersonModel)viewAddItems.get(i).getTag();
                if(model != null && model.key.contentEquals(key.trim())){
                    removeTag(viewAddItems.get(i));
                    return ;
                }
            }
        }
    }

    /**
     * A view that isn't in viewAddItems is ignored; a null view removes the last tag instead.
     * Removed views go to viewDelItems for reuse, and listeners get type -1.
     */
    public void removeTag(View view) {
        synchronized (viewAddItems) {
            if (view != null) {
                if (viewAddItems.contains(view)) {
                    PersonModel model = (PersonModel) view.getTag();
                    if (model != null) {
                        sel.remove(model.key);
                    }
                    viewReadyDelItems.remove(view);
                    removeView(view);
                    viewAddItems.remove(view);
                    viewDelItems.add(view);

                    if (tagEditListener != null) {
                        tagEditListener.onTagChagnedListener(view, -1, model, getSelectedData());
                    }
                }
            } else {
                if (viewAddItems.size() > 0) {
                    View v = viewAddItems.remove(viewAddItems.size() - 1);
                    PersonModel model = (PersonModel) v.getTag();
                    if (model != null) {
                        sel.remove(model.key);
                    }
                    viewReadyDelItems.remove(v);
                    removeView(v);
                    viewDelItems.add(v);

                    if (tagEditListener != null) {
                        tagEditListener.onTagChagnedListener(v, -1, model, getSelectedData());
                    }
                }
            }
        }
    }

    /**
     * Takes the oldest cached view and clears its tag so no stale model remains; cached views keep
     * their click listener.
     */
    public View getCacheDelView(){
        View view = null;
        synchronized (viewDelItems) {
            if (viewDelItems.size() > 0) {
                view = viewDelItems.remove(0);
                view.setTag(null);
            }
            return view;
        }
    }

    public ArrayMap<String, PersonModel>  getSelectedData(){
        return sel;
    }

    /**
     * 删除所有的标签布局及相关的缓存
     */
    public void clearTag() {
        viewAddItems.clear();
        viewReadyDelItems.clear();
        int count = getChildCount();
        if(count > 1){
            // Removes every child except the last one, the edit field.
            removeViews(0, count - 1);
        }
        viewDelItems.clear();
        sel.clear();
    }

    /**
     * The view is highlighted before cancleReadyDelTag runs; it isn't in the list yet, so only
     * previously marked tags are reset.
     */
    private void updateReadyDelView(View view){
        view.findViewById(R.id.delete_tag).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tag_bg_view).setBackgroundResource(R.drawable.tag_bg_del);
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setTextColor(Color.WHITE);

        cancleReadyDelTag();

        viewReadyDelItems.add(view);

    }

    /**
     * Reuses a cached view when possible; only newly inflated views get the click listener,
     * because recycled ones already have it.
     */
    private View generateView(PersonModel personModel) {
        View view = getCacheDelView();
        if(view == null){
            view = inflate.inflate(R.layout.tag_text, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A visible delete icon means this is the second tap, so the tag is removed;
                    // otherwise it is only marked.
                    if(view.findViewById(R.id.delete_tag).getVisibility() == View.VISIBLE){
                        removeTag(view);
                    }else{
                        updateReadyDelView(view);
                    }

                    // Clears focus from the layout and from its last child, which is the edit
                    // field.
                    if(isDelClearFocus){
                        EditListFlowLayout.this.clearFocus();
                        int count = EditListFlowLayout.this.getChildCount();
                        if (count > 0){
                            View view1 = EditListFlowLayout.this.getChildAt(count - 1);
                            if (view1 != null){
                                view1.clearFocus();
                            }
                        }
                    }
                }
            });
        }
        View tag_bg_view = view.findViewById(R.id.tag_bg_view);
        View delete_tag = view.findViewById(R.id.delete_tag);
        // A recycled view may still show the delete icon from its marked state, so it is hidden
        // before reuse.
        delete_tag.setVisibility(GONE);
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(personModel.name);
        view.setTag(personModel);
        switch (personModel.reciverEnum){
            case 1:
                textView.setTextColor(getResources().getColor(R.color.tag_mail_cc_color));
                tag_bg_view.setBackgroundResource(R.drawable.tag_bg_cc);
                break;
            case 2:
                textView.setTextColor(getResources().getColor(R.color.tag_mail_bc_color));
                tag_bg_view.setBackgroundResource(R.drawable.tag_bg_bc);
                break;
            default:
                textView.setTextColor(getResources().getColor(R.color.tag_mail_to_color));
                tag_bg_view.setBackgroundResource(R.drawable.tag_bg_default);
                break;
        }

        return view;
    }
}
