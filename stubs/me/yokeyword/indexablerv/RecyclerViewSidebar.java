// Stand-in for indexablerecyclerview (me.yokeyword.indexablerv), which no registry serves: a
// RecyclerView that draws the index letters of its IndexableAdapter in a bar on its right edge.
// Touching or sliding on the bar scrolls to that letter's title row and shows the letter in a
// round overlay in the middle of the list.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Collections;
import java.util.List;

public class RecyclerViewSidebar extends RecyclerView {

    private final float density = getResources().getDisplayMetrics().density;
    private final float barWidth = 24 * density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean barVisible = true;
    private boolean touchingBar;
    private String touchedIndex;

    public RecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public RecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.GRAY);
        barPaint.setTextSize(12 * density);
        barPaint.setTextAlign(Paint.Align.CENTER);
        overlayPaint.setColor(Color.DKGRAY);
        overlayTextPaint.setColor(Color.WHITE);
        overlayTextPaint.setTextSize(32 * density);
        overlayTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The overlay is a circle of this colour. */
    public void setOverlayStyle_MaterialDesign(int color) {
        overlayPaint.setColor(color);
    }

    /**
     * Only mode 0 is offered (rows ordered by index letter, keeping their given order inside a
     * letter), which is what IndexableAdapter does.
     */
    public void setCompareMode(int mode) {
    }

    public void setIndexBarVisibility(boolean visible) {
        barVisible = visible;
        invalidate();
    }

    private List<String> indexes() {
        Adapter adapter = getAdapter();
        return adapter instanceof IndexableAdapter ? ((IndexableAdapter<?>) adapter).getIndexes()
                : Collections.<String>emptyList();
    }

    private float cellHeight(int count) {
        return Math.min(getHeight() / (float) Math.max(count, 1), 18 * density);
    }

    private float barTop(int count) {
        return (getHeight() - cellHeight(count) * count) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        List<String> indexes = indexes();
        if (!barVisible || indexes.isEmpty()) return;
        float cell = cellHeight(indexes.size()), top = barTop(indexes.size()), x = getWidth() - barWidth / 2;
        for (int i = 0; i < indexes.size(); i++) {
            float y = top + cell * i + cell / 2 - (barPaint.descent() + barPaint.ascent()) / 2;
            canvas.drawText(indexes.get(i), x, y, barPaint);
        }
        if (touchedIndex != null) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            canvas.drawCircle(cx, cy, 36 * density, overlayPaint);
            canvas.drawText(touchedIndex, cx, cy - (overlayTextPaint.descent() + overlayTextPaint.ascent()) / 2, overlayTextPaint);
        }
    }

    private boolean inBar(MotionEvent e) {
        return barVisible && !indexes().isEmpty() && e.getX() >= getWidth() - barWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return (e.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(e)) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchingBar = inBar(e);
        }
        if (!touchingBar) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                List<String> indexes = indexes();
                if (indexes.isEmpty()) break;
                int i = (int) ((e.getY() - barTop(indexes.size())) / cellHeight(indexes.size()));
                String index = indexes.get(Math.max(0, Math.min(i, indexes.size() - 1)));
                if (!index.equals(touchedIndex)) {
                    touchedIndex = index;
                    scrollToIndex(index);
                }
                break;
            default:
                touchingBar = false;
                touchedIndex = null;
                break;
        }
        invalidate();
        return true;
    }

    private void scrollToIndex(String index) {
        int position = ((IndexableAdapter<?>) getAdapter()).getPositionOfIndex(index);
        if (position < 0) return;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }
}
