/*
 * Implements an on-screen keypad that builds a sum of decimal numbers joined by '+' and '-', then
 * evaluates it left to right with BigDecimal. Every key press arrives in onClick, which calls an
 * append, delete or calculate helper and echoes the returned text through OutputCallBack. The
 * helpers share the input buffer, a state code and a remaining-digit budget. They push one history
 * entry per character added, so deleteLast can undo one character and restore the state that held
 * before it. OK first evaluates a pending expression; a press with no operator pending hands the
 * result to OKCallBack.
 */
package com.example.kingnew.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.kingnew.util.format.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

/**
 * 自定义输入键盘--计算器
 */

@SuppressLint("SetTextI18n")
public final class CustomCaculator extends LinearLayout implements View.OnClickListener {

    /**
     * 构造函数
     */
    public CustomCaculator(Context context) {
        this(context, null);
    }

    public CustomCaculator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCaculator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_custom_caculator, this, true);

        btnZero = (Button) findViewById(R.id.btn_0);
        btnOne = (Button) findViewById(R.id.btn_1);
        btnTwo = (Button) findViewById(R.id.btn_2);
        btnThree = (Button) findViewById(R.id.btn_3);
        btnFour = (Button) findViewById(R.id.btn_4);
        btnFive = (Button) findViewById(R.id.btn_5);
        btnSix = (Button) findViewById(R.id.btn_6);
        btnSeven = (Button) findViewById(R.id.btn_7);
        btnEight = (Button) findViewById(R.id.btn_8);
        btnNine = (Button) findViewById(R.id.btn_9);
        btnClean = (Button) findViewById(R.id.btn_clean);
        btnPlus = (Button) findViewById(R.id.btn_plus);
        btnSubtract = (Button) findViewById(R.id.btn_subtract);
        btnPoint = (Button) findViewById(R.id.btn_point);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnDelete = (ImageView) findViewById(R.id.btn_delete);

        // Every key routes to onClick, which tells the keys apart by view id.
        btnZero.setOnClickListener(this);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnPoint.setOnClickListener(this);
        btnSubtract.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // result must be set before reset runs, because reset reads it to decide whether OK starts
        // enabled; zero leaves OK disabled.
        result = new BigDecimal("0");

        //接受属性
        TypedArray a = context.obtainStyledAttributes(attrs, me.kingnew.zz.R.styleable.CustomCaculator, defStyleAttr, 0);
        // Reads the first attribute of the CustomCaculator styleable as the OK label; reset writes
        // this label back each time it runs, replacing the "=" shown while an operator is pending.
        okText = a.getString(0);
        if (TextUtils.isEmpty(okText)) {
            okText = "完成";
        }
        a.recycle();

        // Needs btnOk and okText from above, and creates history as an empty list.
        reset();
    }

    /**
     * 输出回调接口，用于实时回显输入结果
     */
    public interface OutputCallBack {
        /**
         * Receives the text to display after each key press; an empty expression is sent as
         * "0.00".
         */
        void onOutput(String text);
    }

    private OutputCallBack outputCallBack;

    /**
     * 完成回调接口，用于确认返回计算结果
     */
    public interface OKCallBack {
        /**
         * Receives the formatted result when OK is pressed with no operator pending, including a
         * zero result.
         */
        void onOk(String text);
    }

    private OKCallBack okCallBack;

    // 状态定义
    // 初始值、无输入或已计算结果、没有小数点 STATE_INTEGER
    // 小数点后已输入数字 STATE_LEADING_ZERO
    // 当前最后输入为运算符 STATE_OPERATOR
    // 当前最后输入为小数点 STATE_DECIMAL

    private static final int STATE_INTEGER = 0;
    /**
     * Set once a digit follows the decimal point; appendDecimalPoint and appendOperator treat it
     * like STATE_DECIMAL, since a point is already present.
     */
    private static final int STATE_LEADING_ZERO = STATE_INTEGER + 1;
    private static final int STATE_OPERATOR = STATE_LEADING_ZERO + 1;
    private static final int STATE_DECIMAL = STATE_OPERATOR + 1;
    /**
     * Digit budget for the integer part of each operand; remainingDigits counts down from here,
     * and appendDigit ignores digits once it reaches zero.
     */
    private static final int MAX_INTEGER_DIGITS = 8;
    /**
     * Budget after the point, so each operand keeps at most two decimal places.
     */
    private static final int MAX_DECIMAL_DIGITS = 2;
    /**
     * Keys of each history entry: the state and the remainingDigits value as they stood right
     * after that character was added.
     */
    private static final String KEY_STATE = "STATE";
    private static final String KEY_LAST = "LAST";

    // 状态
    private int state;

    // 限制最大位数
    private int remainingDigits;

    // 是否完成的结果
    private boolean resultReady;

    // 完成文字
    private String okText;

    // 完成状态控件
    private Button btnOk;

    // 计算历史
    private LinkedList<Map<String, Object>> history;

    // 输入文本
    private StringBuffer input;

    // 计算结果
    private BigDecimal result;

    private Button btnZero, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnClean, btnPlus,
            btnSubtract, btnPoint;

    private ImageView btnDelete;

    /**
     * 重置
     */
    public void reset() {

        // 初始值、无输入或已计算结果、没有小数点
        state = STATE_INTEGER;
        // Leaves input empty and resultReady true; history is reused when present, and no entry
        // survives a reset.
        remainingDigits = MAX_INTEGER_DIGITS;
        input = new StringBuffer("");
        resultReady = true;
        btnOk.setText(okText);
        if (history == null) {
            history = new LinkedList<>();
        } else {
            history.clear();
        }
        // 初始用户输入为0状态使完成灰色不可点击
        if (result.doubleValue() == 0){
            // OK is disabled only for a zero result; onClick later overrides this based on whether
            // its output is empty.
            btnOk.setEnabled(false);
        }else {
            btnOk.setEnabled(true);
        }
    }


    public void setOutputCallBack(OutputCallBack outputCallBack) {
        this.outputCallBack = outputCallBack;
    }


    /**
     * 完成回调接口，用于确认返回计算结果
     */
    public void setOKCallBack(OKCallBack okCallBack){
        this.okCallBack = okCallBack;
    }

    /**
     * 小数点添加
     */
    private String appendDecimalPoint() {

        // 已有小数点
        if (state == STATE_DECIMAL || state == STATE_LEADING_ZERO) {
            // A second point is ignored and the text is returned unchanged.
            return input.toString();
        }

        // 补0
        if (state == STATE_OPERATOR || input.length() == 0) {
            // A point with no integer part before it gets a leading 0, e.g. empty input gives "0."
            // and "5+" gives "5+0."; the 0 gets its own history entry, so deleting stays one
            // character per entry.
            input.append("0");
            Map<String, Object> item = new ArrayMap<>();
            item.put(KEY_STATE, STATE_INTEGER);
            item.put(KEY_LAST, remainingDigits);
            history.push(item);
        }

        // 添加点，变更状态，变更可输入位数
        remainingDigits = MAX_DECIMAL_DIGITS;
        input.append(".");
        state = STATE_DECIMAL;
        Map<String, Object> item = new ArrayMap<>();
        item.put(KEY_STATE, STATE_DECIMAL);
        item.put(KEY_LAST, remainingDigits);
        history.push(item);
        return input.toString();
    }

    /**
     * 添加数字
     */
    private String appendDigit(String digit) {

        // At the budget the digit is dropped: after "12345678", a ninth digit leaves the text as
        // it was.
        if (remainingDigits <= 0) {
            return input.toString();
        }

        input.append(digit);
        remainingDigits--;
        // Digits after a point move to STATE_LEADING_ZERO; any other digit keeps the operand in
        // STATE_INTEGER.
        if (state == STATE_DECIMAL || state == STATE_LEADING_ZERO) {
            state = STATE_LEADING_ZERO;
        } else {
            state = STATE_INTEGER;
        }

        Map<String, Object> item = new ArrayMap<>();
        item.put(KEY_STATE, state);
        item.put(KEY_LAST, remainingDigits);
        history.push(item);
        return input.toString();
    }

    /**
     * 运算符添加
     */
    private String appendOperator(String operator) {

        // 如果上一个状态是运算符，只需替换最后一个
        if (state == STATE_OPERATOR) {
            // Pressing an operator right after another swaps it in place, so "5+" then '-' gives
            // "5-". No history entry is added, since the character count is unchanged.
            input.replace(input.length() - 1, input.length(), operator);
            return input.toString();
        }

        // 如果处于小数输入状态，需要补零到小数最后一位
        if (state == STATE_DECIMAL || state == STATE_LEADING_ZERO) {
            // Pads the fraction to two places before the operator: "3." gives "3.00" and "3.5"
            // gives "3.50", with one history entry per added zero.
            while (remainingDigits > 0) {
                // 补零
                input.append("0");
                Map<String, Object> item = new ArrayMap<>();
                item.put(KEY_STATE, STATE_LEADING_ZERO);
                remainingDigits--;
                item.put(KEY_LAST, remainingDigits);
                history.push(item);
            }
        }

        // An operator on empty input is given a 0 operand, e.g. '+' alone gives "0+".
        if (input.length() == 0) {
            // 填充0
            input.append("0");
            Map<String, Object> item = new ArrayMap<>();
            item.put(KEY_STATE, STATE_INTEGER);
            remainingDigits--;
            item.put(KEY_LAST, remainingDigits);
            history.push(item);
        }

        input.append(operator);
        state = STATE_OPERATOR;
        // The next operand starts with a fresh integer budget. resultReady is cleared so the next
        // OK only evaluates, and the button shows "=" until then.
        remainingDigits = MAX_INTEGER_DIGITS;
        resultReady = false;
        //设置按钮的文字
        btnOk.setText("=");
        //有加减号这个是最下一步的输出所以这个是进入下一步最多输入的数字串
        Map<String, Object> item = new ArrayMap<>();
        item.put(KEY_STATE, STATE_OPERATOR);
        item.put(KEY_LAST, remainingDigits);
        history.push(item);
        return input.toString();
    }

    /**
     * 删除最后一个输入
     */

    private String deleteLast() {
        // Nothing to delete on empty input.
        if (input.length() <= 0) {
            return input.toString();
        }

        // 删除最后一位输入
        input.deleteCharAt(input.length() - 1);

        // Without history entries, only the character is removed and state is left as it was.
        if (history.size() < 1) {
            return input.toString();
        }

        // 删除最后一步操作，如果没有历史记录，重置
        history.pop();
        // After popping the removed character's entry, the new top describes the last remaining
        // character, so its state and budget are restored; e.g. deleting the '+' of "12+" restores
        // STATE_INTEGER with 6 digits left.
        if (history.size() >= 1) {
            Map<String, Object> item = history.peek();
            state = item.containsKey(KEY_STATE) ? (int) item.get(KEY_STATE) : state;
            remainingDigits = item.containsKey(KEY_LAST) ? (int) item.get(KEY_LAST) : remainingDigits;
            return input.toString();
        }

        // Deleting the last character empties history, so the calculator returns to its initial
        // state with an empty input.
        reset();

        return input.toString();
    }

    /**
     * 结果计算
     */

    private String calculate() {
        // Splits the input into alternating operands and operators, e.g. "12+3.50-4" gives ["12",
        // "+", "3.50", "-", "4"], which the loop below reduces left to right to 11.50.
        List<String> items = new ArrayList<>();
        StringBuffer bf = new StringBuffer();
        char[] chars = input.toString().toCharArray();
        for (int index = 0; index < chars.length; index++) {
            char part = chars[index];
            // 首位的符号属于第一个数
            if (('+' == part || '-' == part) && index != 0) {
                items.add(bf.toString());
                items.add(part + "");
                bf = new StringBuffer();
            } else {
                bf.append(part);
            }
        }

        if (!TextUtils.isEmpty(bf.toString())) {
            items.add(bf.toString());
        }

        // A trailing operator, as in "12+", leaves an even-length list; the loop stops at i + 1 <
        // size, so the dangling operator is skipped and the result is 12. With empty input, result
        // keeps its previous value.
        if (items.size() >= 1 && !"-".equals(items.get(0)) && !"+".equals(items.get(0))) {
            result = new BigDecimal(items.get(0));
            for (int i = 1; i + 1 < items.size(); i += 2) {
                String op = items.get(i);
                BigDecimal rvalue = new BigDecimal(items.get(i + 1));
                if ("+".equals(op)) {
                    result = result.add(rvalue);
                } else if ("-".equals(op)) {
                    result = result.subtract(rvalue);
                }
            }
        }

        // 回调
        if (resultReady && okCallBack != null) {
            // Reached only with resultReady, i.e. no operator typed since the last reset. Because
            // setValue below resets, the OK press after an evaluation is the one that reports.
            okCallBack.onOk(NumberFormatUtil.formatQuantity(result.toString()));
        }

        // 重置输入字符串为结果
        if (result.doubleValue() == 0){
           // A zero result clears the calculator, and the empty return makes onClick show "0.00"
           // and disable OK.
           reset();
            return "";
        }
        // Rewrites input as the formatted result, so further keys continue from it.
        setValue(result.doubleValue(), false, true);

        return NumberFormatUtil.formatQuantity(result.toString());
    }

    public void setValue(double value, boolean notifyOutput, boolean revert) {
        // new BigDecimal(double) keeps the exact binary value of the double; the shown text comes
        // from NumberFormatUtil.formatQuantity.
        result = new BigDecimal(value);
        // reset runs after result is set, so OK is enabled for any non-zero value.
        reset();
        if (revert) {
            input = new StringBuffer(NumberFormatUtil.formatQuantity(result.toString()));
        } else {
            input = new StringBuffer(NumberFormatUtil.formatQuantity(result.toString()));
        }
        // Replays the text character by character through the same state rules as the append
        // methods. It pushes one history entry per character, so deleteLast can undo the loaded
        // value; e.g. "3.5" ends in STATE_LEADING_ZERO with 1 decimal place left.
        for (char part : input.toString().toCharArray()) {
            if (part == '.') {
                state = STATE_DECIMAL;
                remainingDigits = CustomCaculator.MAX_DECIMAL_DIGITS;
            } else if (part == '+' || part == '-') {
                state = STATE_OPERATOR;
                remainingDigits = CustomCaculator.MAX_INTEGER_DIGITS;
            } else {
                if (state == STATE_DECIMAL || state == STATE_LEADING_ZERO) {
                    state = STATE_LEADING_ZERO;
                } else {
                    state = STATE_INTEGER;
                }
                remainingDigits--;
            }

            Map<String, Object> item = new ArrayMap<>();
            item.put(KEY_STATE, state);
            item.put(KEY_LAST, remainingDigits);
            history.push(item);
        }

        // 回调
        if (notifyOutput && outputCallBack != null) {
            String output = input.toString();
            outputCallBack.onOutput(TextUtils.isEmpty(output) ? "0.00" : output);
        }
    }


    @Override
    public void onClick(View v) {
        String output;
        switch (v.getId()) {
            case R.id.btn_0:
                output = appendDigit("0");
                break;
            case R.id.btn_1:
                output = appendDigit("1");
                break;
            case R.id.btn_2:
                output = appendDigit("2");
                break;
            case R.id.btn_3:
                output = appendDigit("3");
                break;
            case R.id.btn_4:
                output = appendDigit("4");
                break;
            case R.id.btn_5:
                output = appendDigit("5");
                break;
            case R.id.btn_6:
                output = appendDigit("6");
                break;
            case R.id.btn_7:
                output = appendDigit("7");
                break;
            case R.id.btn_8:
                output = appendDigit("8");
                break;
            case R.id.btn_9:
                output = appendDigit("9");
                break;
            case R.id.btn_clean:
                // result is zeroed before reset, so OK starts disabled.
                result = new BigDecimal("0");
                output = "";
                //清除时完成按钮为不可用状态
               reset();
                break;
            case R.id.btn_plus:
                output = appendOperator("+");
                break;
            case R.id.btn_subtract:
                output = appendOperator("-");
                break;
            case R.id.btn_point:
                output = appendDecimalPoint();
                break;
            case R.id.btn_delete:
                output = deleteLast();
                break;
            case R.id.btn_ok:
                output = calculate();
                break;
            default:
                // Unknown ids echo the current text unchanged.
                output = input.toString();
        }

        // 输出
        if (outputCallBack != null) {
            outputCallBack.onOutput(TextUtils.isEmpty(output) ? "0.00" : output);
        }
        //如果输入的字符为空那么为灰色不可点击
        btnOk.setEnabled(!TextUtils.isEmpty(output));
    }
}
