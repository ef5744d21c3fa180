/*
 * Static check of an ID number. Spaces are removed and letters are upper-cased, then a regex
 * checks the shape. Finally, a weighted sum of the first 17 digits, taken mod 11, picks the
 * expected last character from CHECK_CODES.
 */
package com.example.kingnew.myview;

/**
 * 身份证号码校验：18 位，前 17 位为数字，末位符合 ISO 7064 MOD 11-2 校验码（空格忽略）。
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String number = idCard.replaceAll(" ", "").toUpperCase();
        // A lower-case x is accepted because of the upper-casing above.
        if (!number.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == number.charAt(17);
    }
}
