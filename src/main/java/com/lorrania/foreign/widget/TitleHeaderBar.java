package com.lorrania.foreign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a left area (back image and/or text), a centred title (or a custom
 * view) and a right area (text and/or image, or a custom layout). Side items stay hidden until
 * given an image or text.
 */
public class TitleHeaderBar extends RelativeLayout {

    private final LinearLayout leftContainer;
    private final ImageView leftImage;
    private final TextView leftText;
    private final FrameLayout centerContainer;
    private final TextView titleText;
    private final LinearLayout rightContainer;
    private final TextView rightText;
    private final ImageView rightImage;

    public TitleHeaderBar(Context context) {
        this(context, null);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);

        leftContainer = new LinearLayout(context);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        leftContainer.setPadding(pad, 0, pad, 0);
        leftImage = new ImageView(context);
        leftImage.setVisibility(GONE);
        leftContainer.addView(leftImage);
        leftText = sideText(context);
        leftContainer.addView(leftText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftContainer, lp);

        rightContainer = new LinearLayout(context);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        rightContainer.setPadding(pad, 0, pad, 0);
        rightText = sideText(context);
        rightContainer.addView(rightText);
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        rightContainer.addView(rightImage);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightContainer, lp);

        centerContainer = new FrameLayout(context);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        centerContainer.addView(titleText, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerContainer, lp);

        setMinimumHeight(dp(48));
    }

    private TextView sideText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setVisibility(GONE);
        return text;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    /** Shows the view in the middle in place of the title. */
    public void setCustomizedCenterView(View view) {
        centerContainer.removeAllViews();
        centerContainer.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Fills the right area with the layout, in place of its text and image. */
    public void setCustomizedRightView(int layoutId) {
        rightContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, rightContainer, true);
    }

    public View getBgViewContainer() {
        return this;
    }

    public View getLeftViewContainer() {
        return leftContainer;
    }

    public View getRightViewContainer() {
        return rightContainer;
    }

    public TextView getmRightTextView() {
        return rightText;
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
    }

    public void setLeftOnClickListener(OnClickListener l) {
        leftContainer.setOnClickListener(l);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightOnClickListener(OnClickListener l) {
        rightContainer.setOnClickListener(l);
    }

    public void setRightImageClickListener(OnClickListener l) {
        rightImage.setOnClickListener(l);
    }
}
