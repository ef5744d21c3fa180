/*
 * Builds a date-and-time picker from five wheel views (year, month, day, hour, minute) inflated
 * from a layout. Each wheel is backed by an array of display labels that setupWheels fills once.
 * Setters turn a number into a label index by parsing each label, and getters parse the label at
 * the current index back into a number, so label arrays and wheel positions must stay in step. A
 * listener on the year and month wheels swaps the day adapter to the right month length and clamps
 * the chosen day. updateFromMillis calls the setters in year, month, day order because setDay
 * reads the year and month already selected.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.kingnew.zz.R;

/**
 * 日期时间选择控件：年、月、日、时、分滚轮，默认显示当前时间
 */

public class DateSelecter extends LinearLayout {

    /**
     * 多年选择器
     */
    private WheelView yearWheel;
    /**
     *	多月选择器
     */
    private WheelView monthWheel;
    /**
     *	多日选择器
     */
    private WheelView dayWheel;

    private WheelView hourWheel;

    private WheelView minuteWheel;

    private Context context;
    private String[] years;
    private String[] months;
    private String[] days28;
    private String[] days29;
    private String[] days30;
    private String[] days31;
    private String[] hours;
    private String[] minutes;

    private boolean hideHM=false;

    public DateSelecter(Context context) {
        this(context, null);
    }

    public DateSelecter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelecter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wheel_view_date, this);
        yearWheel = (WheelView)findViewById(R.id.wheel_year);
        monthWheel = (WheelView)findViewById(R.id.wheel_month);
        dayWheel = (WheelView)findViewById(R.id.wheel_day);
        hourWheel = (WheelView)findViewById(R.id.wheel_hour);
        minuteWheel = (WheelView)findViewById(R.id.wheel_minute);
        // setupWheels needs all five wheel fields assigned, since it configures them and ends by
        // selecting the current time.
        setupWheels(context);
    }

    /**
     * Number of rows each of the five wheels shows at once.
     */
    public static final int VISIBLE_ITEMS = 7;
    //设置时间选择器控件的属性
    private void setupWheels(Context context) {

        // Year labels run from 1970 at index 0 to 2100 at index 130; a year outside this range
        // cannot be selected, and setYear falls back to index 0.
        years = new String[131];
        for (int i = 0; i <= 130; i++) {
            years[i] = (i + 1970) + "年";
        }

        months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }

        // All four day arrays share the same prefix, so index i is day i+1 whichever array is
        // attached to the day wheel; setDay and getSelectedDay rely on this by reading days31
        // only.
        days28 = new String[28];
        for (int i = 0; i < 28; i++) {
            days28[i] = (i + 1) + "日";
        }

        days29 = new String[29];
        for (int i = 0; i < 29; i++) {
            days29[i] = (i + 1) + "日";
        }

        days30 = new String[30];
        for (int i = 0; i < 30; i++) {
            days30[i] = (i + 1) + "日";
        }

        days31 = new String[31];
        for (int i = 0; i < 31; i++) {
            days31[i] = (i + 1) + "日";
        }

        // Hours and minutes are zero-padded to two digits, e.g. 5 becomes "05", which
        // Integer.parseInt reads back as 5.
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hours[i] = "0" + i;
            else
                hours[i] = "" + i;
        }

        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minutes[i] = "0" + i;
            else
                minutes[i] = "" + i;
        }

        //为控件设置，显示条目数
        yearWheel.setVisibleItems(VISIBLE_ITEMS);
        monthWheel.setVisibleItems(VISIBLE_ITEMS);
        dayWheel.setVisibleItems(VISIBLE_ITEMS);
        hourWheel.setVisibleItems(VISIBLE_ITEMS);
        minuteWheel.setVisibleItems(VISIBLE_ITEMS);

        // 为控件设置内容
        yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
        monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days31));
        hourWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, hours));
        minuteWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, minutes));
        dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days31));

        //为年、月选择器，设置滚动监听器
        monthWheel.addChangingListener(wheelListener);
        yearWheel.addChangingListener(wheelListener);

        // The initial selection is the current time with the minute forced to 0.
        updateFromMillis(System.currentTimeMillis(),true);
    }

    //为多日控件，设置滚动监听器（当前天固定，根据滚动的月数做动态改变）
    private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            //当前选择的月
            int mm = getSelectedMonth();
            //当前选择的日
            int dd = getSelectedDay();
            int dnum;
            if (mm == 1 || mm == 3 || mm == 5 || mm == 7 || mm == 8 || mm == 10 || mm == 12) {
                //31天月
                dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days31));
                dnum = days31.length;
            } else if (mm == 2) {
                //闰年2月29天，平年2月28天
                int yy = getSelectedYear();
                if (isLeapYear(yy)) {//闰年
                    dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days29));
                    dnum = days29.length;
                } else {
                    dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days28));
                    dnum = days28.length;
                }
            } else {
                //非31天月，30天月
                dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, days30));
                dnum = days30.length;
            }
            //当前天如果>天数，做处理
            if(dd>dnum){
                dd=dnum;
            }
            setDay(dd);
        }
    };

    /**
     *判断year是不是闰年
     * 逻辑：非100的倍数的年份，直接能被4整除，就是闰年；100的倍数的年份能被400整除是闰年*
     */
    private boolean isLeapYear(int year) {
        // Examples: 1900 is a multiple of 100 but not of 400, so false; 2000 gives true; 2024
        // gives true through the %4 branch.
        if (year % 100 == 0) {//判断整百的年份是闰年还是平年
            return year % 400 == 0;//能被400整除为闰年，否则为平年
        } else {//判断非整百的年份
            return year % 4 == 0;//能被4整除为闰年，否则为平年
        }

    }

    /**
     * 设置年控件
     */
    public void setYear(int yy){
        // Linear search that strips the suffix from each label and compares the parsed number; if
        // nothing matches, index stays 0, so a year outside 1970..2100 selects 1970.
        int index = 0;
        for(int i=0;i<years.length;i++){
            String year = years[i].replace("年", "").trim();
            if(yy==Integer.parseInt(year)){
                index = i;
                break;
            }
        }
        yearWheel.setCurrentItem(index);
    }

    /**
     * 设置月控件
     */
    public void setMonth(int mm){
        // Same search over the month labels; a value outside 1..12 selects January.
        int index = 0;
        for(int i=0;i<months.length;i++){
            String month = months[i].replace("月", "").trim();
            if(mm==Integer.parseInt(month)){
                index = i;
                break;
            }
        }
        monthWheel.setCurrentItem(index);
    }

    /**
     * 设置小时控件
     */
    public void setHour(int hh){
        // hh 7 matches the label "07" at index 7; a value outside 0..23 selects index 0.
        int index = 0;
        for(int i=0;i<hours.length;i++){
            String hour = hours[i].trim();
            if(hh==Integer.parseInt(hour)){
                index = i;
                break;
            }
        }
        hourWheel.setCurrentItem(index);
    }

    /**
     * 设置分钟控件
     */
    public void setMinute(int mm){
        // A value outside 0..59 leaves index 0, the label "00".
        int index = 0;
        for(int i=0;i<minutes.length;i++){
            String minute = minutes[i].trim();
            if(mm==Integer.parseInt(minute)){
                index = i;
                break;
            }
        }
        minuteWheel.setCurrentItem(index);
    }

    /**
     * 获取选择的年
     */
    public int getSelectedYear(){
        // Parses the label at the wheel's current index after stripping the suffix; index 54 is
        // "2024年", giving 2024.
        return Integer.parseInt(years[yearWheel.getCurrentItem()].replace("年", "").trim());
    }

    /**
     * 获取选择的月
     */
    public int getSelectedMonth(){
        return Integer.parseInt(months[monthWheel.getCurrentItem()].replace("月", "").trim());
    }

    /**
     * 设置日控件
     */
    public void setDay(int dd){
        // The month length comes from the current year and month selection, so callers must set
        // those wheels first, as updateFromMillis does.
        int yy = getSelectedYear();
        int mm = getSelectedMonth();
        int dnum = 0;
        if(mm==2){
            dnum = isLeapYear(yy)?days29.length:days28.length;
        }else if(mm==4||mm==6||mm==9||mm==11){
            dnum = days30.length;
        }else {
            dnum = days31.length;
        }
        int index = 0;
        // Only the first dnum labels are searched, so a day past the month length (31 while April
        // is selected) leaves index 0 and selects day 1.
        for(int i=0;i<dnum;i++){
            String day = days31[i].replace("日", "").trim();
            if(dd==Integer.parseInt(day)){
                index = i;
                break;
            }
        }
        dayWheel.setCurrentItem(index);
    }

    /**
     *	获取选择的日
     */
    public int getSelectedDay(){//选择日的内容 例如5日
        // Reading days31 instead of the attached adapter gives the same number, because every day
        // array shares the same prefix.
        return Integer.parseInt(days31[dayWheel.getCurrentItem()].replace("日", "").trim());
    }
    /**
     * 获取选择的小时
     */
    public int getSelectedHour(){
        return Integer.parseInt(hours[hourWheel.getCurrentItem()].trim());
    }

    /**
     * 获取选择的分钟
     */
    public int getSelectedMm(){
        return Integer.parseInt(minutes[minuteWheel.getCurrentItem()].trim());
    }

    /**
     * 将控件设置为指定日期
     */
    public void setDate(long millis){
        //如果给定的时间等于0，读取当前系统时间，其他的都是传进来的时间。
        if(millis==0)
            updateFromMillis(System.currentTimeMillis(), true);
        else
            updateFromMillis(millis, false);
    }

    /**
     * 将控件设置为指定日期
     * @param zeroMinute 为true时分钟置0
     */
    public void updateFromMillis(long millis,boolean zeroMinute){
        // Each field is formatted from millis by a DateFormats formatter and parsed as an int; the
        // setters then map those numbers onto wheel indexes.
        int y=Integer.parseInt(DateFormats.yearFormat.format(Long.valueOf(millis)));
        int M=Integer.parseInt(DateFormats.monthFormat.format(Long.valueOf(millis)));
        int d=Integer.parseInt(DateFormats.dayFormat.format(Long.valueOf(millis)));
        int H=Integer.parseInt(DateFormats.hourFormat.format(Long.valueOf(millis)));
        int m=Integer.parseInt(DateFormats.minuteFormat.format(Long.valueOf(millis)));
        // Year and month go before day because setDay derives the month length from them.
        setYear(y);
        setMonth(M);
        setDay(d);
        // With hour and minute hidden, both the hour and minute wheels are reset to 0.
        if(!hideHM){
            setHour(H);
            // zeroMinute keeps the hour but forces the minute to 0.
            if(!zeroMinute)
                setMinute(m);
            else
                setMinute(0);
        }else{
            setHour(0);
            setMinute(0);
        }
    }

    /**
     * 获取选择的日期的时间毫秒（当前时区）
     */
    public long getDate(){
        // Calendar months are zero-based, hence the minus one; seconds and milliseconds are
        // cleared so the result falls exactly on the selected minute. Example: 2024-03-05 14:07
        // becomes set(2024, 2, 5, 14, 7, 0).
        Calendar calendar = Calendar.getInstance();
        calendar.set(getSelectedYear(), getSelectedMonth()-1, getSelectedDay(), getSelectedHour(), getSelectedMm(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取选择日期的起点毫秒（当前时区）
     */
    public long getDateYMD(){
        // The month is zero-based here too, and the time fields are set to midnight before the
        // value goes through DateUtil.getDayStart.
        Calendar calendar = Calendar.getInstance();
        calendar.set(getSelectedYear(), getSelectedMonth()-1, getSelectedDay(), 0, 0, 0);
        // The hour and minute wheels play no part.
        return DateUtil.getDayStart(calendar.getTimeInMillis());
    }

    /**
     * Only visibility changes at once; the hour and minute wheels are zeroed on the next
     * updateFromMillis or setDate call. Passing false clears the flag but does not make the wheels
     * visible again.
     */
    public void setHideHM(boolean isHide) {
        hideHM = isHide;
        if(hideHM){
            minuteWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.GONE);
        }
    }
}
