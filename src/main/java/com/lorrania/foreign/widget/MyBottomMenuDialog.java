/*
 * Shows a bottom-anchored action sheet with one to four tappable rows plus a cancel row, each row
 * a label with a hint under it. The layout holds four prebuilt groups, one per row count, and only
 * the group matching showItemNum is visible. Each text setter writes the same string into the
 * matching row of every group that has that row. Setters may run before or after show: values are
 * kept in fields and onCreate replays them through initData once the views exist. A tap dismisses
 * the dialog, then reports the row position, not the group, to the listener.
 */
package com.lorrania.foreign.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrania.foreign.R;

/**
 * Acts as the click listener for the cancel view and all ten row containers, so every tap is
 * routed through onClick.
 */
public class MyBottomMenuDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Caller-held value; the dialog only stores and returns it.
     */
    private   Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    private  String title="";
    private String cancel="";
    private String item1="";
    private String itemHint1="";
    private String item2="";
    private String itemHint2 = "";
    private String item3="";
    private String itemHint3="";
    private String item4="";
    private String itemHint4="";
    /**
     * Number of rows to show; starts at one and is changed only through setItemText, which sets it
     * to the length of the name array.
     */
    private  int showItemNum =1;
    /**
     * May be null; every callback call is guarded, so a dialog without a listener just dismisses.
     */
    private OnDialogCickListener listener;
    private TextView mCancel;
    /**
     * Per-group views: numN_ll is the group shown for N rows, numNContainerKLl is row K inside it,
     * and numNTagKTv and numNhintKTv hold that row's label and hint.
     */
    private LinearLayout num1Ll,num2Ll,num3Ll,num4Ll,num1Container1Ll,num2Container1Ll,num2Container2Ll,num3Container1Ll,num3Container2Ll,num3Container3Ll;
    private LinearLayout num4Container1Ll,num4Container2Ll,num4Container3Ll,num4Container4Ll;
    private TextView num1Tag1Tv,num1hint1Tv,num2Tag1Tv,num2hint1Tv,num2Tag2Tv,num2hint2Tv;
    private TextView num3Tag1Tv,num3hint1Tv,num3Tag2Tv,num3hint2Tv,num3Tag3Tv,num3hint3Tv;
    private TextView num4Tag1Tv,num4hint1Tv,num4Tag2Tv,num4hint2Tv,num4Tag3Tv,num4hint3Tv,num4Tag4Tv,num4hint4Tv;

    public MyBottomMenuDialog(Context context) {
        super(context);
    }
    public MyBottomMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }





    /**
     * Order matters: all views are bound before initData, so the setters it calls find non-null
     * views and write into them. The window is then pinned to the bottom edge at full width with a
     * 0.2 dim behind it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu_opreate_layout);
        mCancel = (TextView) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        initViewWithContainer1();
        initViewWithContainer2();
        initViewWithContainer3();
        initViewWithContainer4();
        initData();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.popuStyle); // 设置窗口弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }



    /**
     * Binds the single-row group; the next three methods do the same for the two-, three- and
     * four-row groups, registering every row container with onClick.
     */
    private void initViewWithContainer1(){
        num1Ll = (LinearLayout) findViewById(R.id.num1_ll);
        num1Container1Ll = (LinearLayout) findViewById(R.id.num1_contianer1_ll);
        num1Tag1Tv = (TextView) findViewById(R.id.num1_tag1_tv);
        num1hint1Tv = (TextView) findViewById(R.id.num1_hint1_tv);
        num1Container1Ll.setOnClickListener(this);

    }
    private void initViewWithContainer2(){
        num2Ll = (LinearLayout) findViewById(R.id.num2_ll);
        num2Container1Ll = (LinearLayout) findViewById(R.id.num2_contianer1_ll);
        num2Tag1Tv = (TextView) findViewById(R.id.num2_tag1_tv);
        num2hint1Tv = (TextView) findViewById(R.id.num2_hint1_tv);
        num2Container1Ll.setOnClickListener(this);

        num2Container2Ll = (LinearLayout) findViewById(R.id.num2_contianer2_ll);
        num2Tag2Tv = (TextView) findViewById(R.id.num2_tag2_tv);
        num2hint2Tv = (TextView) findViewById(R.id.num2_hint2_tv);
        num2Container2Ll.setOnClickListener(this);

    }
    private void initViewWithContainer3(){
        num3Ll = (LinearLayout) findViewById(R.id.num3_ll);
        num3Container1Ll = (LinearLayout) findViewById(R.id.num3_contianer1_ll);
        num3Tag1Tv = (TextView) findViewById(R.id.num3_tag1_tv);
        num3hint1Tv = (TextView) findViewById(R.id.num3_hint1_tv);
        num3Container1Ll.setOnClickListener(this);

        num3Container2Ll = (LinearLayout) findViewById(R.id.num3_contianer2_ll);
        num3Tag2Tv = (TextView) findViewById(R.id.num3_tag2_tv);
        num3hint2Tv = (TextView) findViewById(R.id.num3_hint2_tv);
        num3Container2Ll.setOnClickListener(this);

        num3Container3Ll = (LinearLayout) findViewById(R.id.num3_contianer3_ll);
        num3Tag3Tv = (TextView) findViewById(R.id.num3_tag3_tv);
        num3hint3Tv = (TextView) findViewById(R.id.num3_hint3_tv);
        num3Container3Ll.setOnClickListener(this);

    }
    private void initViewWithContainer4(){
        num4Ll = (LinearLayout) findViewById(R.id.num4_ll);
        num4Container1Ll = (LinearLayout) findViewById(R.id.num4_contianer1_ll);
        num4Tag1Tv = (TextView) findViewById(R.id.num4_tag1_tv);
        num4hint1Tv = (TextView) findViewById(R.id.num4_hint1_tv);
        num4Container1Ll.setOnClickListener(this);

        num4Container2Ll = (LinearLayout) findViewById(R.id.num4_contianer2_ll);
        num4Tag2Tv = (TextView) findViewById(R.id.num4_tag2_tv);
        num4hint2Tv = (TextView) findViewById(R.id.num4_hint2_tv);
        num4Container2Ll.setOnClickListener(this);

        num4Container3Ll = (LinearLayout) findViewById(R.id.num4_contianer3_ll);
        num4Tag3Tv = (TextView) findViewById(R.id.num4_tag3_tv);
        num4hint3Tv = (TextView) findViewById(R.id.num4_hint3_tv);
        num4Container3Ll.setOnClickListener(this);

        num4Container4Ll = (LinearLayout) findViewById(R.id.num4_contianer4_ll);
        num4Tag4Tv = (TextView) findViewById(R.id.num4_tag4_tv);
        num4hint4Tv = (TextView) findViewById(R.id.num4_hint4_tv);
        num4Container4Ll.setOnClickListener(this);

    }

    /**
     * Replays values set before the views existed, starting with the row count. Empty strings are
     * skipped, so a field left at its default keeps whatever text the layout gives that view.
     */
    private void initData() {
        setItemsNum(showItemNum);

        if(!TextUtils.isEmpty(item1)){
            setConfigItemFirstText(item1);
        }
        if(!TextUtils.isEmpty(item2)){
            setConfigItemSecondText(item2);
        }
        if(!TextUtils.isEmpty(item3)){
            setConfigItemThirdText(item3);
        }
        if(!TextUtils.isEmpty(item4)){
            setConfigItemFourthText(item4);
        }
        if(!TextUtils.isEmpty(itemHint1)){
            setConfigItemFirstHintText(itemHint1);
        }
        if(!TextUtils.isEmpty(itemHint2)){
            setConfigItemSecondHintText(itemHint2);
        }
        if(!TextUtils.isEmpty(itemHint3)){
            setConfigItemThirdHintText(itemHint3);
        }
        if(!TextUtils.isEmpty(itemHint4)){
            setConfigItemFourthHintText(itemHint4);
        }
        if(!TextUtils.isEmpty(cancel)){
            mCancel.setText(cancel);
        }
    }

    /**
     * Dismisses before calling back and maps by row position: in a three-row menu, tapping
     * num3_contianer2_ll fires onConfigItemSecondListener, the same callback as the second row of
     * the two- and four-row groups. The listener receives the clicked container view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                if(listener != null){
                    listener.onConfigCancleListener(v);
                }
                break;
            case R.id.num1_contianer1_ll:
            case R.id.num2_contianer1_ll:
            case R.id.num3_contianer1_ll:
            case R.id.num4_contianer1_ll:
                dismiss();
                if(listener != null){
                    listener.onConfigItemFirstListener(v);
                }
                break;
            case R.id.num2_contianer2_ll:
            case R.id.num3_contianer2_ll:
            case R.id.num4_contianer2_ll:
                dismiss();
                if(listener != null){
                    listener.onConfigItemSecondListener(v);
                }
                break;
            case R.id.num3_contianer3_ll:
            case R.id.num4_contianer3_ll:
                dismiss();
                if(listener != null){
                    listener.onConfigItemThridListener(v);
                }
                break;
            case R.id.num4_contianer4_ll:
                dismiss();
                if(listener != null){
                    listener.onConfigItemFourthListener(v);
                }
                break;
        }
    }


    public MyBottomMenuDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Stores the text and, once onCreate has bound the views, writes it into row one of all four
     * groups; one null check covers all four views because they are bound together. Before
     * onCreate only the field changes and initData applies it later.
     */
    public MyBottomMenuDialog setConfigItemFirstText(String item1) {
        this.item1 = item1;
        if(num1Tag1Tv != null){
            num1Tag1Tv.setText(item1);
            num2Tag1Tv.setText(item1);
            num3Tag1Tv.setText(item1);
            num4Tag1Tv.setText(item1);
        }
        return this;
    }

    /**
     * Row two exists only in the two-, three- and four-row groups, so three views are updated.
     */
    public MyBottomMenuDialog setConfigItemSecondText(String item2) {
        this.item2 = item2;
        if(num2Tag2Tv != null){
            num2Tag2Tv.setText(item2);
            num3Tag2Tv.setText(item2);
            num4Tag2Tv.setText(item2);
        }
        return this;
    }

    /**
     * Row three exists only in the three- and four-row groups.
     */
    public MyBottomMenuDialog setConfigItemThirdText(String item3) {
        this.item3 = item3;
        if(num3Tag3Tv != null){
            num3Tag3Tv.setText(item3);
            num4Tag3Tv.setText(item3);
        }

        return this;
    }
    /**
     * Only the four-row group has a fourth row.
     */
    public MyBottomMenuDialog setConfigItemFourthText(String item4) {
        this.item4 = item4;
        if(num4Tag4Tv != null){
            num4Tag4Tv.setText(item4);
        }
        return this;
    }



    /**
     * Hints follow the same pattern as labels: stored, then written to row one of every group once
     * the views exist.
     */
    public MyBottomMenuDialog setConfigItemFirstHintText(String itemHint1) {
        this.itemHint1 = itemHint1;
        if(num1hint1Tv != null){
            num1hint1Tv.setText(itemHint1);
            num2hint1Tv.setText(itemHint1);
            num3hint1Tv.setText(itemHint1);
            num4hint1Tv.setText(itemHint1);
        }
        return this;
    }

    public MyBottomMenuDialog setConfigItemSecondHintText(String itemHint2) {
        this.itemHint2 = itemHint2;
        if(num2hint2Tv != null){
            num2hint2Tv.setText(itemHint2);
            num3hint2Tv.setText(itemHint2);
            num4hint2Tv.setText(itemHint2);
        }
        return this;
    }


    public MyBottomMenuDialog setConfigItemThirdHintText(String itemHint3) {
        this.itemHint3 = itemHint3;
        if(num3hint3Tv != null){
            num3hint3Tv.setText(itemHint3);
            num4hint3Tv.setText(itemHint3);
        }
        return this;
    }
    public MyBottomMenuDialog setConfigItemFourthHintText(String itemHint4) {
        this.itemHint4 = itemHint4;
        if(num4hint4Tv != null){
            num4hint4Tv.setText(itemHint4);
        }
        return this;
    }

    /**
     * Non-null names fill rows in order and also set the row count. Arrays of length zero or more
     * than four set no text and give showItemNum a value setItemsNum ignores, so the groups keep
     * their current visibility; five names, for example, leave every label unchanged and
     * showItemNum at 5. Hints are applied by their own length, independent of the names, and are
     * skipped entirely when itemNames is null.
     */
    public MyBottomMenuDialog setItemText(String[] itemNames,String[] itemHints) {
        if(itemNames != null ){
            switch (itemNames.length) {
                case 1:
                    setConfigItemFirstText(itemNames[0]);
                    break;
                case 2:
                    setConfigItemFirstText(itemNames[0]);
                    setConfigItemSecondText(itemNames[1]);
                    break;
                case 3:
                    setConfigItemFirstText(itemNames[0]);
                    setConfigItemSecondText(itemNames[1]);
                    setConfigItemThirdText(itemNames[2]);
                    break;
                case 4:
                    setConfigItemFirstText(itemNames[0]);
                    setConfigItemSecondText(itemNames[1]);
                    setConfigItemThirdText(itemNames[2]);
                    setConfigItemFourthText(itemNames[3]);
                    break;
            }

            setShowItemNum(itemNames.length);
            if(itemHints != null){
                switch (itemHints.length){
                    case 1:
                        setConfigItemFirstHintText(itemHints[0]);
                        break;
                    case 2:
                        setConfigItemFirstHintText(itemHints[0]);
                        setConfigItemSecondHintText(itemHints[1]);
                        break;
                    case 3:
                        setConfigItemFirstHintText(itemHints[0]);
                        setConfigItemSecondHintText(itemHints[1]);
                        setConfigItemThirdHintText(itemHints[2]);
                        break;
                    case 4:
                        setConfigItemFirstHintText(itemHints[0]);
                        setConfigItemSecondHintText(itemHints[1]);
                        setConfigItemThirdHintText(itemHints[2]);
                        setConfigItemFourthHintText(itemHints[3]);
                        break;
                }
            }
        }
        return this;
    }

    /**
     * Updates the visible cancel view right away when called after onCreate; before that, initData
     * applies the text unless it is empty.
     */
    public MyBottomMenuDialog setCancleText(String cancle) {
        this.cancel = cancle;
        if(mCancel != null){
            mCancel.setText(cancel);
        }
        return this;
    }

    /**
     * Records the count for initData and applies it now if the views already exist.
     */
    private MyBottomMenuDialog setShowItemNum(int showItemNum) {
        this.showItemNum = showItemNum;
        setItemsNum(showItemNum);
        return this;
    }

    /**
     * Shows exactly one of the four groups for a count of 1 to 4; any other count changes nothing.
     * Does nothing before onCreate, while num1Ll is still null; the other group views are bound at
     * the same time, so checking one is enough.
     */
    private void setItemsNum(int itemsNum) {
        if(num1Ll != null ){
            switch (itemsNum){
                case 1:
                    num1Ll.setVisibility(View.VISIBLE);
                    num2Ll.setVisibility(View.GONE);
                    num3Ll.setVisibility(View.GONE);
                    num4Ll.setVisibility(View.GONE);
                    break;
                case 2:
                    num1Ll.setVisibility(View.GONE);
                    num2Ll.setVisibility(View.VISIBLE);
                    num3Ll.setVisibility(View.GONE);
                    num4Ll.setVisibility(View.GONE);
                    break;
                case 3:
                    num1Ll.setVisibility(View.GONE);
                    num2Ll.setVisibility(View.GONE);
                    num3Ll.setVisibility(View.VISIBLE);
                    num4Ll.setVisibility(View.GONE);
                    break;
                case 4:
                    num1Ll.setVisibility(View.GONE);
                    num2Ll.setVisibility(View.GONE);
                    num3Ll.setVisibility(View.GONE);
                    num4Ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; null is accepted.
     */
    public MyBottomMenuDialog setListener(OnDialogCickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Callbacks are keyed by row position, first to fourth, plus cancel; each receives the tapped
     * view and runs after dismiss().
     */
    public interface OnDialogCickListener{
        void onConfigItemFirstListener(View v);
        void onConfigItemSecondListener(View v);
        void onConfigItemThridListener(View v);
        void onConfigItemFourthListener(View v);
        void onConfigCancleListener(View v);
    }

    /**
     * Empty implementation of every callback, so a caller can override only the ones it needs.
     */
    public static class BottomStandDilogListener implements OnDialogCickListener{

        @Override
        public void onConfigItemFirstListener(View v) {

        }

        @Override
        public void onConfigItemSecondListener(View v) {

        }

        @Override
        public void onConfigItemThridListener(View v) {

        }

        @Override
        public void onConfigItemFourthListener(View v) {

        }

        @Override
        public void onConfigCancleListener(View v) {

        }
    }
}
