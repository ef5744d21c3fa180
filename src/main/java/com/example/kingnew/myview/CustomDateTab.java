/*
 * Builds a four-option date-range tab bar from a RadioGroup and slides an indicator image under
 * the checked option. The screen is split into four equal slots, and the indicator, one sixth of
 * the screen wide, is centred in its slot. When the group's checked button changes, the listener
 * is told which range was picked and an ObjectAnimator moves the indicator from the old slot to
 * the new one. The select and is methods check or read the buttons, and the getters expose the
 * inner views.
 */
package com.example.kingnew.myview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.kingnew.zz.R;

/**
 * 时间日期标签切换控件
 */
public class CustomDateTab extends FrameLayout {

    private RadioGroup dateGroup;
    private RadioButton todayRb, sevenDayRb, thirtyDayRb, otherDayRb;
    private ImageView scrollBar;
    private int screenWidth, tabWidth;
    /**
     * Slot of the checked option, from 0 for today to 3 for other; when the check changes, it also
     * gives the indicator's start slot.
     */
    private int selectedIndex;
    /**
     * Gap on each side of the indicator inside its slot, a quarter of the indicator width.
     */
    private int indicatorOffset;
    /**
     * Optional; each callback is guarded by a null check.
     */
    OnDateTabChangeListener listener;
    /**
     * Recreated on every check change.
     */
    ObjectAnimator slideAnimator;

    /**
     * 标签切换监听器
     */
    public interface OnDateTabChangeListener {
        void onToday();

        void onSevenDays();

        void onThirtyDays();

        void onOtherDays();
    }

    /**
     * When this changes the check, the group's change listener fires, so the indicator moves and
     * the listener is called just as for a tap.
     */
    public void selectToday() {
        todayRb.setChecked(true);
    }

    public void selectSevenDay() {
        sevenDayRb.setChecked(true);
    }

    public void selectThirtyDay() {
        thirtyDayRb.setChecked(true);
    }

    public void selectOther() {
        otherDayRb.setChecked(true);
    }

    public boolean isToday() {
        return todayRb.isChecked();
    }

    public boolean isSevenDay() {
        return sevenDayRb.isChecked();
    }

    public boolean isThirtyDay() {
        return thirtyDayRb.isChecked();
    }

    public boolean isOther() {
        return otherDayRb.isChecked();
    }

    public int getCheckedId() {
        return dateGroup.getCheckedRadioButtonId();
    }

    public void setOnCheckChangeListener(OnDateTabChangeListener listener) {
        this.listener = listener;
    }

    public RadioGroup getDateRg() {
        return dateGroup;
    }

    public RadioButton getTodayRb() {
        return todayRb;
    }

    public RadioButton getSevenDayRb() {
        return sevenDayRb;
    }

    public RadioButton getThirtyDayRb() {
        return thirtyDayRb;
    }

    public RadioButton getOtherDayRb() {
        return otherDayRb;
    }

    public ImageView getScrollBar() {
        return scrollBar;
    }

    public CustomDateTab(Context context) {
        this(context, null);
    }

    public CustomDateTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDateTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.custom_date_table, this, true);
        dateGroup = (RadioGroup) findViewById(R.id.guide_radio_group);
        todayRb = (RadioButton) findViewById(R.id.rb_today);
        sevenDayRb = (RadioButton) findViewById(R.id.rb_seven_day);
        thirtyDayRb = (RadioButton) findViewById(R.id.rb_thirty_day);
        otherDayRb = (RadioButton) findViewById(R.id.rb_other);
        scrollBar = (ImageView) findViewById(R.id.scroll_bar);

        //动态设置游标的宽度
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        screenWidth = display.getWidth();

        // Example with a 1080 px screen: tabWidth 180 and indicatorOffset 45, so each slot is 45 +
        // 180 + 45 = 270 px, a quarter of the screen.
        tabWidth = screenWidth / 6;
        scrollBar.setMaxWidth(tabWidth);
        scrollBar.setMinimumWidth(tabWidth);
        scrollBar.setMaxHeight(3);

        indicatorOffset = tabWidth / 4;

        // Starts at 0 and follows whichever button the layout checked; with none checked it stays
        // 0.
        selectedIndex = 0;
        if (todayRb.isChecked()) {
            selectedIndex = 0;
        } else if (sevenDayRb.isChecked()) {
            selectedIndex = 1;
        } else if (thirtyDayRb.isChecked()) {
            selectedIndex = 2;
        } else if (otherDayRb.isChecked()) {
            selectedIndex = 3;
        }

        // Slot i gives 1.5 * tabWidth * i + indicatorOffset, e.g. 45, 315, 585 and 855 px for the
        // four slots on a 1080 px screen.
        scrollBar.setTranslationX(tabWidth * selectedIndex + indicatorOffset * (selectedIndex * 2 + 1));

        dateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int preselectedIndex = selectedIndex, duration;
                //起始位置
                float startX = tabWidth * selectedIndex + indicatorOffset * (selectedIndex * 2 + 1);
                float endX;
                // An id outside the four, such as -1 when the group is cleared, leaves
                // selectedIndex unchanged and gives a zero-length, zero-duration animation.
                switch (checkedId) {
                    case R.id.rb_today:
                        selectedIndex = 0;
                        if (listener != null)
                            listener.onToday();
                        break;
                    case R.id.rb_seven_day:
                        selectedIndex = 1;
                        if (listener != null)
                            listener.onSevenDays();
                        break;
                    case R.id.rb_thirty_day:
                        selectedIndex = 2;
                        if (listener != null)
                            listener.onThirtyDays();
                        break;
                    case R.id.rb_other:
                        selectedIndex = 3;
                        if (listener != null)
                            listener.onOtherDays();
                        break;
                }

                //末端位置
                endX = tabWidth * selectedIndex + indicatorOffset * (selectedIndex * 2 + 1);
                //根据游标滑动的距离计算滑动时间
                duration = Math.abs(preselectedIndex - selectedIndex) * 100;

                // Duration is 100 ms per slot moved, so going from today to other takes 300 ms.
                slideAnimator = ObjectAnimator.ofFloat(scrollBar, "translationX", startX, endX);
                slideAnimator.setDuration(duration);
                slideAnimator.start();
            }
        });
    }
}
