/*
 * Lays out receipt text into a caller's StringBuffer, padding each line with spaces or dashes to
 * the character width of the selected paper; nothing is sent to a printer here. Widths come from
 * displayWidth, so the layout assumes non-ASCII glyphs print double width. Goods and package rows
 * both go through appendAmountColumns, which computes price × quantity with BigDecimal and places
 * the row in the same three columns as appendGoodsHeader.
 */
package com.example.kingnew.user.bluetooth;

import android.text.TextUtils;

import com.example.kingnew.util.AppState;
import com.example.kingnew.util.format.NumberFormatUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * 小票排版：把各行按纸宽（AppState.printPaperSize：0 = 58mm，1 = 76mm，2 = 80mm）排进 StringBuffer，
 * 再由 BluetoothPrinter.printText 发给打印机。汉字占两个字符宽。
 */
public class ReceiptPrinter {

    /**
     * Characters per line, indexed by AppState.printPaperSize.
     */
    private static final int[] LINE_WIDTHS = {32, 40, 48};
    private static final char ESC = 0x1B;

    public static int getLineWidth() {
        // Any size out of range falls back to 32: size 1 gives 40, size 5 gives 32.
        return AppState.printPaperSize >= 0 && AppState.printPaperSize < LINE_WIDTHS.length ? LINE_WIDTHS[AppState.printPaperSize] : LINE_WIDTHS[0];
    }

    /** 打印宽度：ASCII 占 1，其余（汉字等）占 2 */
    static int displayWidth(String text) {
        // Example: "农药10" has width 2 + 2 + 1 + 1 = 6.
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }

    /** 居中；divider 为 true 时两边用 "-" 填满 */
    private static void appendCentered(String text, boolean divider, int width, StringBuffer buffer) {
        // Example at width 32 with "客户信息" (width 8): space is 24, so 12 fill chars go before; with
        // divider another 12 follow, making 32, without it no trailing spaces are added. Text
        // wider than the line gets space 0 and is not cut.
        int space = Math.max(0, width - displayWidth(text));
        char fill = divider ? '-' : ' ';
        buffer.append(repeat(fill, space / 2)).append(text);
        if (divider) {
            buffer.append(repeat(fill, space - space / 2));
        }
        buffer.append('\n');
    }

    /** 单据抬头（倍宽字体下打印，所以按半个纸宽居中） */
    public void appendLargeTitle(String title, boolean divider, StringBuffer buffer) {
        // On 58mm paper this centres within 16 columns.
        appendCentered(title, divider, getLineWidth() / 2, buffer);
    }

    /** 分段标题，如 "-----客户信息-----"；divider 为 false 时只居中 */
    public void appendSectionTitle(String title, boolean divider, StringBuffer buffer) {
        appendCentered(title, divider, getLineWidth(), buffer);
    }

    public void appendBlankLines(int count, StringBuffer buffer) {
        buffer.append(repeat('\n', count));
    }

    /** 末尾走纸 count 行（ESC d n），便于撕纸 */
    public void appendFeedLines(int count, StringBuffer buffer) {
        // count is appended as a raw char; printText's GBK encoding keeps it a single byte only
        // for values below 0x80.
        buffer.append(ESC).append('d').append((char) count);
    }

    public void appendLine(String text, StringBuffer buffer) {
        buffer.append(text).append('\n');
    }

    /** 左右两栏：left 靠左，right 靠右；放不下时 right 另起一行 */
    public void appendTwoColumns(String left, String right, StringBuffer buffer) {
        // Example at width 32: "合计" (4) and "12.50" (5) leave 23 spaces; when space would be 0 or
        // less, right goes on its own line without padding.
        int space = getLineWidth() - displayWidth(left) - displayWidth(right);
        if (space < 1) {
            buffer.append(left).append('\n').append(right).append('\n');
        } else {
            buffer.append(left).append(repeat(' ', space)).append(right).append('\n');
        }
    }

    /** 右对齐的合计行 */
    public void appendTotal(String text, StringBuffer buffer) {
        // Text wider than the line gets no padding.
        buffer.append(repeat(' ', Math.max(0, getLineWidth() - displayWidth(text)))).append(text).append('\n');
    }

    /** dashed 为 true 时是一行 "-"，否则空一行 */
    public void appendDivider(boolean dashed, StringBuffer buffer) {
        buffer.append(dashed ? repeat('-', getLineWidth()) : "").append('\n');
    }

    /** 商品表头：数量、单价、小计三栏（退货单写 "退货数量"） */
    public void appendGoodsHeader(boolean returned, StringBuffer buffer) {
        appendColumns("商品/" + (returned ? "退货数量" : "数量"), "单价", "小计", buffer);
    }

    /**
     * 商品明细：每件商品一行名称（showSpec 时带规格，如 "农药(10 kg/袋)"），一行数量、单价、小计。
     * goodsJson 是商品数组，键 goodsName、quantity、price、outUnit（或 primaryUnit）、packingQuantity、accessoryUnit。
     */
    public void appendGoodsList(StringBuffer buffer, String goodsJson, boolean showSpec) throws JSONException {
        JSONArray goods = new JSONArray(goodsJson);
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            String name = item.optString("goodsName");
            String packingQuantity = item.optString("packingQuantity");
            String accessoryUnit = item.optString("accessoryUnit");
            String primaryUnit = item.optString("primaryUnit");
            // The spec is added only when both packingQuantity and accessoryUnit are non-empty;
            // optString gives "" for missing keys.
            if (showSpec && !TextUtils.isEmpty(packingQuantity) && !TextUtils.isEmpty(accessoryUnit)) {
                name += "(" + NumberFormatUtil.formatQuantity(packingQuantity) + " " + accessoryUnit + "/" + primaryUnit + ")";
            }
            // outUnit is used when present, otherwise primaryUnit.
            String unit = TextUtils.isEmpty(item.optString("outUnit")) ? primaryUnit : item.optString("outUnit");
            appendLine(name, buffer);
            appendAmountColumns(item.optString("quantity"), unit, item.optString("price"), buffer);
        }
    }

    /** 套餐明细：名称一行，套数、套餐价、小计一行 */
    public void appendPackages(List<JSONObject> packages, StringBuffer buffer) {
        if (packages == null) {
            return;
        }
        for (JSONObject item : packages) {
            appendLine("套餐:" + item.optString("packageName"), buffer);
            appendAmountColumns(item.optString("packageQuantity"), "套", item.optString("packagePrice"), buffer);
        }
    }

    private void appendAmountColumns(String quantity, String unit, String price, StringBuffer buffer) {
        // Example: price "2.5" and quantity "4" give 10.0 before formatAmount; BigDecimal throws
        // NumberFormatException if either formatted string is not a plain number.
        BigDecimal subtotal = new BigDecimal(NumberFormatUtil.formatPrice(price)).multiply(new BigDecimal(NumberFormatUtil.formatQuantity(quantity)));
        appendColumns(NumberFormatUtil.formatQuantity(quantity) + unit, NumberFormatUtil.formatPrice(price),
                NumberFormatUtil.formatAmount(subtotal.toPlainString()), buffer);
    }

    /** 三栏：第一栏靠左占一半纸宽，后两栏各占四分之一并靠右 */
    private void appendColumns(String first, String second, String third, StringBuffer buffer) {
        // At width 32, quarter is 8: the second and third columns are each right-aligned in 8
        // chars, leaving about 16 for the first.
        int quarter = getLineWidth() / 4;
        appendTwoColumns(first, padLeft(second, quarter) + padLeft(third, quarter), buffer);
    }

    private static String padLeft(String text, int width) {
        // At least one space is always kept, so a value wider than its column stays apart from the
        // one before it but makes the row wider.
        return repeat(' ', Math.max(1, width - displayWidth(text))) + text;
    }
}
