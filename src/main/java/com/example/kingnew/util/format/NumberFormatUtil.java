/*
 * Converts between text and BigDecimal for amounts (two decimals), prices (two to four) and
 * quantities (up to four, trailing zeros stripped). All of these round HALF_UP and read
 * unparseable text as 0 through toBigDecimal. Alongside sit input filters that refuse edits
 * breaking a decimal pattern, simple regex checks, Spannable colouring and keyword highlighting.
 * There is also digit grouping and masking for card and ID numbers, and a parser for specs such as
 * 10kg/袋.
 */
package com.example.kingnew.util.format;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.example.kingnew.DaggerApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额、单价、数量的格式化与解析，输入校验和输入过滤器
 */
public class NumberFormatUtil {

    /** 金额输入：非负，最多两位小数 */
    public static final InputFilter AMOUNT_FILTER = decimalFilter(2);
    /** 数量、单价输入：非负，最多四位小数 */
    public static final InputFilter DECIMAL_FILTER = decimalFilter(4);

    /**
     * The groups are a number with optional decimals, then a unit made of anything except slash,
     * space and digits, then after the slash the next run of non-space characters.
     */
    private static final Pattern SPEC_PATTERN = Pattern.compile("([0-9]+(?:\\.[0-9]+)?)\\s*([^/\\s0-9]+)\\s*/\\s*(\\S+)");

    private NumberFormatUtil() {
    }

    private static InputFilter decimalFilter(final int digits) {
        // With digits 2 the pattern is [0-9]*(\.[0-9]{0,2})?, so "", ".", ".5" and "12.34" pass,
        // while "-1" and "12.345" do not.
        final Pattern pattern = Pattern.compile("[0-9]*(\\.[0-9]{0," + digits + "})?");
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The filter checks the text as it would read after the edit: returning null
                // accepts the change and "" discards it, so typing 5 after 12.34 is refused by the
                // two-digit filter.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                return pattern.matcher(result).matches() ? null : "";
            }
        };
    }

    /** 文本的数值（可带单位，如 "12.50 元"），无法解析时为 0 */
    private static BigDecimal toBigDecimal(String text) {
        // A null text fails on trim and is caught, and extractNumber then turns it into "0";
        // "12.50 元" parses as 12.50 on the second try, while "1.2.3" or "1-2" still fail and give
        // 0.
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            try {
                return new BigDecimal(extractNumber(text));
            } catch (NumberFormatException e1) {
                return BigDecimal.ZERO;
            }
        }
    }

    /** 金额：固定两位小数，如 "12.50" */
    public static String formatAmount(String amount) {
        return formatAmount(toBigDecimal(amount));
    }

    public static String formatAmount(double amount) {
        return formatAmount(BigDecimal.valueOf(amount));
    }

    private static String formatAmount(BigDecimal amount) {
        // Rounds HALF_UP, so 2.345 becomes "2.35"; toPlainString keeps very large or small values
        // out of exponent form.
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 单价：两到四位小数，如 "10.00"、"3.3333" */
    public static String formatPrice(String price) {
        return formatPrice(toBigDecimal(price));
    }

    public static String formatPrice(double price) {
        return formatPrice(BigDecimal.valueOf(price));
    }

    private static String formatPrice(BigDecimal price) {
        BigDecimal value = price.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
        // Trace: 10 rounds to 10.0000, strips to scale -1, which is below 2, and becomes "10.00";
        // 3.33333 gives "3.3333"; 1.5 gives "1.50".
        return value.scale() < 2 ? value.setScale(2).toPlainString() : value.toPlainString();
    }

    /** 数量：去掉末尾的 0，最多四位小数，如 "2"、"1.5" */
    public static String formatQuantity(String quantity) {
        return formatQuantity(toBigDecimal(quantity));
    }

    public static String formatQuantity(double quantity) {
        return formatQuantity(BigDecimal.valueOf(quantity));
    }

    private static String formatQuantity(BigDecimal quantity) {
        BigDecimal value = quantity.setScale(4, RoundingMode.HALF_UP);
        // Zero is returned as "0" directly; otherwise 2.50 gives "2.5", and 100 gives "100"
        // because toPlainString writes out the stripped 1E+2.
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /** 整数部分（向零截断），如 "2.9" 得 "2" */
    public static String formatInteger(String number) {
        // Rounding DOWN truncates toward zero, so "-2.9" gives "-2".
        return toBigDecimal(number).setScale(0, RoundingMode.DOWN).toPlainString();
    }

    public static String formatInteger(double number) {
        return BigDecimal.valueOf(number).setScale(0, RoundingMode.DOWN).toPlainString();
    }

    /** 取出文本中的数字部分，如 "12.50 元" 得 "12.50"；没有数字时为 "0" */
    public static String extractNumber(String text) {
        if (text == null) {
            return "0";
        }
        // Keeps digits, dots and minus signs wherever they stand, so "-1,234.5元" gives "-1234.5",
        // but "1.2.3" survives unchanged and fails to parse later.
        String number = text.replaceAll("[^0-9.\\-]", "");
        return number.length() == 0 ? "0" : number;
    }

    public static double toDouble(String text) {
        return toBigDecimal(text).doubleValue();
    }

    public static int toInt(String text) {
        // intValue drops the fraction and, beyond the int range, keeps only the low-order bits
        // rather than failing.
        return toBigDecimal(text).intValue();
    }

    public static long toLong(String text) {
        return toBigDecimal(text).longValue();
    }

    public static boolean isSameAmount(String amount1, String amount2) {
        // compareTo ignores scale, so "1.0" and "1.00" match; unparseable text counts as 0 on
        // either side.
        return toBigDecimal(amount1).compareTo(toBigDecimal(amount2)) == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text) || text.toString().trim().length() == 0;
    }

    public static boolean isNumeric(CharSequence text) {
        // Accepts an optional leading minus and digits with an optional fraction; "1.", ".5" and
        // "+1" are rejected.
        return text != null && text.toString().matches("-?[0-9]+(\\.[0-9]+)?");
    }

    public static boolean isInteger(CharSequence text) {
        return text != null && text.toString().matches("-?[0-9]+");
    }

    public static boolean isPhoneNumber(String text) {
        // Requires exactly 11 digits beginning with 1; spaces or a country prefix make it fail.
        return text != null && text.matches("1[0-9]{10}");
    }

    public static boolean containsChinese(String text) {
        // The range covers the common CJK unified ideographs; the pattern is compiled on each
        // call.
        return text != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find();
    }

    /** 规格分隔符，如 "10 kg/袋 × 20 袋/箱" 中的乘号 */
    public static String getSeparator() {
        return "×";
    }

    /** 字符串按给定颜色、背景色和字体样式（Typeface 常量）着色；颜色可给资源 id（R.color）或颜色值（GoodsOutItemEditActivity 的单位色） */
    public static SpannableString buildColoredText(String text, boolean colored, int colorRes, int bgColorRes, int style) {
        SpannableString spannable = new SpannableString(text);
        int end = spannable.length();
        if (colored) {
            // The foreground span is added only when colored is true; the background span is
            // always set.
            spannable.setSpan(new ForegroundColorSpan(color(colorRes)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(new BackgroundColorSpan(color(bgColorRes)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style != Typeface.NORMAL) {
            spannable.setSpan(new StyleSpan(style), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** 资源 id（包 0x01 系统、0x7f 本应用）取其颜色，其余按颜色值用 */
    private static int color(int colorOrRes) {
        // The top byte of a resource id is its package, so 0x7f0a0012 is read as a resource, while
        // an opaque colour such as 0xFFFF0000 is used as given; a colour whose alpha byte is 0x01
        // or 0x7f is also taken as an id.
        int pkg = colorOrRes >>> 24;
        return pkg == 0x01 || pkg == 0x7f ? DaggerApplication.appContext.getResources().getColor(colorOrRes) : colorOrRes;
    }

    /** 文本中每处关键字显示为给定颜色 */
    public static CharSequence highlightKeyword(CharSequence text, String keyword, int color) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        String source = text.toString();
        // After a match the search resumes past it, so matches never overlap: the keyword "aa" in
        // "aaa" colours only the first two characters.
        for (int index = source.indexOf(keyword); index >= 0; index = source.indexOf(keyword, index + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** 银行卡号每 4 位一组，如 "6222 0212 3456 7890 123" */
    public static String formatBankCardNumber(String cardNo) {
        // Six groups of four, then any remaining digits form one last group; 19 digits give
        // 4-4-4-4-3.
        return groupDigits(cardNo, 4, 4, 4, 4, 4, 4);
    }

    /** 银行卡号只显示前 4 位和后 4 位 */
    public static String maskBankCardNo(String cardNo) {
        String digits = cardNo == null ? "" : cardNo.replaceAll(" ", "");
        // Eight digits or fewer leave nothing between the shown ends to hide, so they are only
        // grouped.
        if (digits.length() <= 8) {
            return formatBankCardNumber(digits);
        }
        // One star is added per hidden digit, so 16 digits 1234567812345678 become "1234 **** ****
        // 5678".
        StringBuilder masked = new StringBuilder(digits.substring(0, 4));
        for (int i = 8; i < digits.length(); i++) {
            masked.append('*');
        }
        return formatBankCardNumber(masked.append(digits.substring(digits.length() - 4)).toString());
    }

    /** 身份证号按 6-8-4 位分组 */
    public static String formatIdcardNo(String idCardNo) {
        return groupDigits(idCardNo, 6, 8, 4);
    }

    private static String groupDigits(String number, int... groups) {
        String digits = number == null ? "" : number.replaceAll(" ", "");
        StringBuilder result = new StringBuilder();
        int start = 0;
        for (int i = 0; start < digits.length(); i++) {
            // Once the group sizes run out, the rest forms one group; a short number just ends
            // early, so 10 digits under 6-8-4 give "123456 7890".
            int end = i < groups.length ? Math.min(digits.length(), start + groups[i]) : digits.length();
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(digits, start, end);
            start = end;
        }
        return result.toString();
    }

    /** 提现目标，如 "中国银行(1234)" */
    public static String formatBankTarget(String bankName, String accountNo) {
        String digits = accountNo == null ? "" : accountNo.replaceAll(" ", "");
        // Only the last four digits are shown; shorter numbers are shown whole, and a null bank
        // name becomes empty.
        String tail = digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
        return (bankName == null ? "" : bankName) + "(" + tail + ")";
    }

    /** 表单请求参数：去掉首尾空白，null 为 "" */
    public static String toRequestParam(String text) {
        return text == null ? "" : text.trim();
    }

    /** 解析商品规格，如 "10kg/袋"：packingQuantity=10，accessoryUnit=kg，primaryUnit=袋 */
    public static Map<String, String> parseSpec(String spec) {
        Map<String, String> result = new HashMap<>();
        // Uses find rather than matches, so the first spec inside longer text is taken: "10 kg/袋 ×
        // 20 袋/箱" gives 10, kg and 袋; without a match the map stays empty and lookups return null.
        Matcher matcher = SPEC_PATTERN.matcher(spec == null ? "" : spec);
        if (matcher.find()) {
            result.put("packingQuantity", matcher.group(1));
            result.put("accessoryUnit", matcher.group(2));
            result.put("primaryUnit", matcher.group(3));
        }
        return result;
    }
}
