/*
 * Vertical letter index. The height is split into equal cells, one per letter, and the touch
 * handler maps the finger's y position to a cell. touchedIndex holds the highlighted cell and is
 * shared by two methods. onTouchEvent updates it and reports changes, and onDraw colours that
 * letter with the theme colour. A value of -1 means no letter is touched.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.kingnew.zz.R;

/**
 * 快速索引条：纵向排列字母，按触摸位置选中字母并回调（同一字母只回调一次），松手时回调 onLetterRelease。
 */
public class QuickIndexBar extends View {

    private String[] letters = new String[0];
    private QuickIndexBarLetterListener listener;
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        // Null becomes an empty array, so drawing and touch handling can rely on a non-null array.
        this.letters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setOnLetterChangeListener(QuickIndexBarLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        float cellHeight = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(i == touchedIndex ? R.color.the_theme_color : R.color.textcolor_333));
            // Adding a third of the text size to the cell centre lowers the baseline, so the
            // letters look vertically centred in their cells.
            canvas.drawText(letters[i], getWidth() / 2f, cellHeight * i + cellHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For 26 letters on a 520px bar, y = 130 gives 130×26/520 = 6.5, which becomes
                // index 6. The clamp keeps touches dragged above or below the bar on the first or
                // last letter.
                int index = (int) (event.getY() * letters.length / getHeight());
                index = Math.max(0, Math.min(letters.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(letters[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterRelease();
                }
                break;
        }
        // Returning true for every action keeps the following move and up events coming to this
        // view.
        return true;
    }

    public interface QuickIndexBarLetterListener {
        void onLetterChange(String letter);

        void onLetterRelease();
    }
}
