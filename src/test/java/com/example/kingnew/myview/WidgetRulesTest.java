/*
 * Exercises the app's custom widgets and helpers on a Robolectric activity. Each test builds one
 * view or helper, drives it with synthetic touches or direct calls, and checks the visible result
 * or the callbacks it fires. The layout helper gives a view an exact size at the origin, so touch
 * coordinates map straight onto it. The main looper is idled wherever a result is posted or
 * animated.
 */
package com.example.kingnew.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import app.view.RecyclerViewWithMaxHeight;

import com.example.kingnew.javabean.DailyAttendBean;
import com.example.kingnew.myadapter.DailyAttendRecordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * A fresh activity per test, since JUnit makes a new instance of the class for each test
     * method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void theClearIconShowsOnFocusedTextAndEmptiesTheField() {
        ClearableEditText field = new ClearableEditText(activity);
        activity.setContentView(field);
        layout(field, 600, 120);
        // A one-element array lets the anonymous listener set a flag the test can read, because
        // captured locals must be effectively final.
        final boolean[] cleared = {false};
        field.setOnClearListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                cleared[0] = true;
            }
        });
        field.setText("13800000001");
        // Index 2 of the compound drawables is the right-hand one. Text alone does not show the
        // clear icon until the field has focus.
        assertEquals(null, field.getCompoundDrawables()[2]);
        field.requestFocus();
        assertNotNull(field.getCompoundDrawables()[2]);
        // x=10 is far from the right edge of the 600 px field, so the text stays. x=595 lands near
        // the right edge, on the icon, and clears the field.
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 60));
        assertEquals("13800000001", field.getText().toString());
        field.onTouchEvent(touch(MotionEvent.ACTION_UP, 595, 60));
        assertEquals("", field.getText().toString());
        assertTrue(cleared[0]);
    }

    @Test
    public void theIndexBarPicksTheLetterUnderTheFinger() {
        QuickIndexBar bar = new QuickIndexBar(activity, null);
        bar.setLetters(new String[]{"A", "B", "C", "D"});
        layout(bar, 40, 400);
        final List<String> picked = new ArrayList<>();
        bar.setOnLetterChangeListener(new QuickIndexBar.QuickIndexBarLetterListener() {
            @Override
            public void onLetterChange(String letter) {
                picked.add(letter);
            }

            @Override
            public void onLetterRelease() {
                picked.add("-");
            }
        });
        // The expected list implies 100 px per letter for four letters in 400 px. y=250 picks C,
        // and the move to 260 stays in C and reports nothing. y=990 lies past the bottom and is
        // held at the last letter D, and lifting the finger reports a release.
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 250));
        bar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 260));
        bar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 990));
        bar.onTouchEvent(touch(MotionEvent.ACTION_UP, 20, 990));
        assertEquals("[C, D, -]", picked.toString());
    }

    @Test
    public void aSwipePastHalfTheMenuOpensItAndCloseMenuShutsIt() {
        SwipeMenuLayout row = new SwipeMenuLayout(activity, null);
        TextView content = new TextView(activity);
        TextView delete = new TextView(activity);
        delete.setText("删除");
        delete.setWidth(200);
        row.addView(content, new android.view.ViewGroup.LayoutParams(600, 100));
        row.addView(delete);
        activity.setContentView(row);
        layout(row, 600, 100);
        // The drag goes left 120 px, more than half of the 200 px delete button, so the row
        // settles open with scrollX equal to the button width. The later 50 px drag is under half
        // and springs back to 0.
        row.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 500, 50));
        row.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 380, 50));
        row.onTouchEvent(touch(MotionEvent.ACTION_UP, 380, 50));
        // Advancing the main looper's clock by 300 ms lets the settle animation finish before
        // scrollX is read.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(delete.getMeasuredWidth(), row.getScrollX());
        row.closeMenu();
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(0, row.getScrollX());
        row.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 500, 50));
        row.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 450, 50));
        row.onTouchEvent(touch(MotionEvent.ACTION_UP, 450, 50));
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aNewMaxHeightMeasuresTheLaidOutListAgain() {
        RecyclerViewWithMaxHeight list = new RecyclerViewWithMaxHeight(activity);
        activity.setContentView(list);
        // Idling runs the first layout pass, so the layout-requested flag starts cleared and the
        // later true can only come from setMaxHeight.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isLayoutRequested());
        list.setMaxHeight(50);
        assertTrue(list.isLayoutRequested());
    }

    @Test
    public void theCheckInTickerTellsItsListOfBothHalvesOfAMove() {
        DailyAttendRecordAdapter adapter = new DailyAttendRecordAdapter(activity);
        List<DailyAttendBean.AttendRankBean> rows = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C"}) {
            rows.add(new DailyAttendBean.AttendRankBean(name, "0.50", "08:00"));
        }
        adapter.replaceAll(rows);
        final List<String> changes = new ArrayList<>();
        // Only removal and insertion are recorded. A single move notification would leave the list
        // empty and fail the check below.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("removed " + start);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add("inserted " + start);
            }
        });
        adapter.moveFirstItemToEnd();
        assertEquals("A", adapter.getDataList().get(2).getName());
        assertEquals("[removed 0, inserted 2]", changes.toString());
    }

    @Test
    public void eachPieSliceIsItsShareOfTheTotal() {
        PieChartView chart = new PieChartView(activity, null);
        chart.setDatas(1, 3);
        // Each slice sweeps value / total × 360, so 1/4 gives 90 degrees and 3/4 gives 270.
        assertEquals(90f, chart.sweepAngle(0, 4), 0.001);
        assertEquals(270f, chart.sweepAngle(1, 4), 0.001);
    }

    @Test
    public void theIdCardCheckDigitIsVerified() {
        // The same first 17 characters with a different last character must fail the check digit,
        // and a 13-character number is rejected.
        assertTrue(IdcardValidator.isValidIdCard("11010519491231002X"));
        assertFalse(IdcardValidator.isValidIdCard("110105194912310021"));
        assertFalse(IdcardValidator.isValidIdCard("1101051949123"));
    }
}
