/*
 * Builds the text for stock record rows: a title for each record type code, a plus or minus sign
 * for the stock change, and a quantity split into large and small units by a conversion ratio. The
 * helpers are independent static methods, and withSign just prefixes getSign's result.
 */
package com.example.kingnew.repertory;

import android.text.TextUtils;

import com.example.kingnew.basis.goodsitem.GoodsItemHelper;
import com.example.kingnew.util.format.NumberFormatUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StockTextFormatter {

    /**
     * 获取单据类型
     *
     * @param typeCode
     */
    public static String getRecordTitle(int typeCode,int status,String orderId) {
        // Unlisted codes, including 3 and 4, which getSign does handle, give an empty title. For
        // codes 1 and 2, status 0 appends the order id and any other status gives the cancelled
        // title.
        String title = "";

        switch (typeCode) {
            case 1:
                title = status == 0 ? "销售 - "+ orderId : "销售撤单";
                break;
            case 2:
                title = status == 0 ? "进货 - "+ orderId : "进货撤单";
                break;
            case 5:
                title = "销售退货";
                break;
            case 6:
                title = "进货退货";
                break;
            case 7:
                title = "盘亏";
                break;
            case 8:
                title = "盘盈";
                break;
            case 30:
                title = "调拨出库";
                break;
            case 31:
                title = "调拨入库";
                break;
            case 21:
            case 22:
                title = "调整库存";
                break;
            case 9:
                title = "报损";
                break;
            case 10:
                title = "盘平";
                break;
        }

        return title;
    }

    public static String withSign(String s,int typeCode){
        return getSign(typeCode) + s;
    }

    public static String formatQuantity(String quantity,String itemUnitName,String itemRatioBigUnitName,String ratio,String ratioName,String stockQuantityUnitName){
        final StringBuilder q = new StringBuilder();

        if(TextUtils.isEmpty(quantity)) quantity = "0";

        // Without a large unit name the quantity is not split. The unit is appended only when
        // GoodsItemHelper.isEitherEmpty returns false for ratioName and stockQuantityUnitName.
        if (TextUtils.isEmpty(itemRatioBigUnitName)) {
            if (GoodsItemHelper.isEitherEmpty(ratioName, stockQuantityUnitName)) {
                q.append(NumberFormatUtil.formatQuantity(quantity));
            } else {
                q.append(NumberFormatUtil.formatQuantity(quantity));
                q.append(" ");
                q.append(itemUnitName);
            }
        } else {
            // Zero prints as " 0 " plus the small unit, including the leading space.
            if(NumberFormatUtil.toDouble(quantity) == 0){
                q.append(" ");
                q.append("0 ");
                q.append(itemUnitName);
            }else{
                // A zero ratio would make divide throw, so it is taken as 1 and the whole part
                // goes into large units. quantity and ratio must be strings that BigDecimal can
                // parse.
                if(NumberFormatUtil.toDouble(ratio) == 0){
                    ratio = "1";
                }

                // Example: quantity 25 with ratio 12 gives 2 large and 1 small. For -25, DOWN
                // rounds toward zero to -2 and leaves -1. The minus sign is printed once below and
                // both parts as absolute values, giving "-2 large 1 small".
                BigDecimal bi = new BigDecimal(quantity).divide(new BigDecimal(ratio), 0, RoundingMode.DOWN);
                BigDecimal xiaoshu = new BigDecimal(quantity).subtract(bi.multiply(new BigDecimal(ratio)));

                q.append(NumberFormatUtil.toDouble(quantity) < 0 ? "-" : "");

                if (bi.doubleValue() != 0) {
                    q.append(NumberFormatUtil.formatInteger(Math.abs(bi.doubleValue())));
                    q.append(" ");
                    q.append(itemRatioBigUnitName);
                }
                if (xiaoshu.doubleValue() != 0) {
                    q.append(" ");
                    q.append(NumberFormatUtil.formatQuantity(Math.abs(xiaoshu.doubleValue())));
                    q.append(" ");
                    q.append(itemUnitName);
                }
            }
        }

        return q.toString();
    }

    /**
     * 获取单据类型描述前的符号
     * @param typeCode 类型编号
     */
    public static String getSign(int typeCode) {
        String sign;

        // The sign depends only on the type code, so a cancelled sale (code 1 with nonzero status)
        // still gets "-". Code 10 and unknown codes get no sign.
        switch (typeCode) {
            case 1:
                sign = "-";
                break;
            case 2:
                sign = "+";
                break;
            case 3:
                sign = "-";
                break;
            case 4:
                sign = "+";
                break;
            case 5:
                sign = "+";
                break;
            case 6:
                sign = "-";
                break;
            case 7:
                sign = "-";
                break;
            case 8:
                sign = "+";
                break;
            case 9:
                sign = "-";
                break;
            case 10:
                sign = "";
                break;
            case 21:
                sign = "+";
                break;
            case 22:
                sign = "-";
                break;
            case 30:
                sign = "-";
                break;
            case 31:
                sign = "+";
                break;
            default:
                sign = "";
                break;
        }

        return sign;
    }
}
