package com.example.kingnew.util;

import java.math.BigDecimal;

/**
 * 封装BigDecimal类提供高精度浮点数运算.
 */
public class BigDecimalUtil {
    /** 默认除法运算精度 */
    private static final int defaultScale = 10;

    /**
     * 禁止创建本类对象
     */
    private BigDecimalUtil() {
        super();
    }

    /**
     * 提供高精度加法运算
     * @param v1
     * @param v2
     */
    public static double add2(double v1, double v2) {
        // valueOf goes through Double.toString, so 0.1 is taken as exactly 0.1. add2(0.1, 0.2)
        // gives 0.3, where plain double addition gives 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // The exact sum is converted back to the nearest double, so exactness holds only within
        // this one operation.
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供高精度加法运算
     * @param v1
     * @param v2
     */
    public static double add3(String v1, String v2) {
        // The string is parsed as an exact decimal. Null or non-numeric text throws instead of
        // returning a value.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供高精度减法运算
     * @param v1
     * @param v2
     */
    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供高精度减法运算
     * @param v1
     * @param v2
     */
    public static double subtract3(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供高精度乘法运算
     * @param v1
     * @param v2
     */
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供高精度乘法运算
     * @param v1
     * @param v2
     */
    public static double multiply3(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）高精度除法运算,默认精度为10
     * @param v1
     * @param v2
     * @throws IllegalAccessException 
     */
    public static double divide2(double v1, double v2) throws IllegalAccessException {
        // Uses 10 decimal places, e.g. divide2(1, 3) returns 0.3333333333.
        return divide4(v1, v2, defaultScale);
    }

    /**
     * 提供（相对）高精度除法运算 默认精度为10
     * @param v1
     * @param v2
     * @throws IllegalAccessException 
     */
    public static double divide3(String v1, String v2) throws IllegalAccessException {
        return divide5(v1, v2, defaultScale);
    }

    /**
     * 提供（相对）高精度除法运算，当发生除不尽的情况时，由scale参数指定精度以后的位数进行四舍五入运算
     * @param v1
     * @param v2
     * @param scale
     * @throws IllegalAccessException 
     */
    public static double divide4(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale is rejected before any division, reported as IllegalAccessException.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // Rounds half up at scale places, e.g. divide4(2, 3, 2) gives 0.67. A zero divisor throws
        // ArithmeticException whatever the scale.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）高精度除法运算，当发生除不尽的情况时，由scale参数指定精度以后的位数进行四舍五入运算
     * @param v1
     * @param v2
     * @param scale
     * @throws IllegalAccessException 
     */
    public static double divide5(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。 其中value参数代表需要进行四舍五入的数字；scale表示小数点后的精度位
     * @param value 需要四舍五入的数字
     * @param scale 小数点后的精度位
     * @return 四舍五入后的结果
     * @throws IllegalAccessException 
     */
    public static double round(double value, int scale) throws IllegalAccessException {
        // Dividing by 1 only applies the rounding: round(2.345, 2) gives 2.35.
        return divide4(value, 1, scale);
    }

    /**
     * 提供精确的小数位四舍五入处理。 其中value参数代表需要进行四舍五入的数字；scale表示小数点后的精度位
     * @param value 需要四舍五入的数字
     * @param scale 小数点后的精度位
     * @return 四舍五入后的结果
     * @throws IllegalAccessException 
     */
    public static double round(String value, int scale) throws IllegalAccessException {
        return divide5(value, "1", scale);
    }

    /**
     * 比较两个BigDecimal对象是否相等。
     * @param val1
     * @param val2
     */
    public static boolean isEqualValue(BigDecimal val1, BigDecimal val2) {
        // Null on either side, even on both, gives false. compareTo ignores scale, so 1.0 and 1.00
        // count as equal where equals would not.
        boolean result = false;
        if (val1 != null && val2 != null) {
            if (val1.compareTo(val2) == 0) {
                result = true;
            }
        }
        return result;
    }
}
