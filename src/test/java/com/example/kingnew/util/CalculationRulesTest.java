/*
 * Checks the decimal helpers in BigDecimalUtil, the field merge in JsonUtil and the repeat-click
 * check in RepeatClickGuard, each with direct calls and fixed numbers.
 */
package com.example.kingnew.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculationRulesTest {

    @Test
    public void amountsRoundHalfUpAndRejectNegativeScale() throws Exception {
        // Rounding is half-up: 2/3 = 0.666… gives 0.67 and 2.345 gives 2.35. 0.1 + 0.2 comes out
        // as exactly 0.3, where plain double addition gives 0.30000000000000004. A negative scale
        // must throw the checked IllegalAccessException.
        assertEquals(0.67, BigDecimalUtil.divide4(2, 3, 2), 0);
        assertEquals(2.35, BigDecimalUtil.round(2.345, 2), 0);
        assertEquals(0.3, BigDecimalUtil.add2(0.1, 0.2), 0);
        try {
            BigDecimalUtil.divide5("1", "3", -1);
            throw new AssertionError("negative scale accepted");
        } catch (IllegalAccessException expected) {
        }
        // Equality by value ignores scale, so 1.0 equals 1.00, while two nulls are not equal.
        assertTrue(BigDecimalUtil.isEqualValue(new BigDecimal("1.0"), new BigDecimal("1.00")));
        assertFalse(BigDecimalUtil.isEqualValue(null, null));
    }

    @Test
    public void mergeKeepsTheFirstObjectsValues() {
        RegisterInfoHolder first = new RegisterInfoHolder("first", null);
        RegisterInfoHolder second = new RegisterInfoHolder("second", "kept");
        // Non-null fields of the first object win, and its null fields are filled from the second.
        RegisterInfoHolder merged = JsonUtil.mergeJson(first, second, RegisterInfoHolder.class);
        assertEquals("first", merged.name);
        assertEquals("kept", merged.note);
    }

    @Test
    public void aSecondClickWithinTheIntervalIsARepeat() {
        // The first click on id 7 is not a repeat, and the second within 60 s is; id 8 is tracked
        // separately. The state lives in static calls, so the order of these calls matters.
        assertFalse(RepeatClickGuard.isRepeat(7, 60000L, 1));
        assertTrue(RepeatClickGuard.isRepeat(7, 60000L, 1));
        assertFalse(RepeatClickGuard.isRepeat(8, 60000L, 1));
    }

    static class RegisterInfoHolder {
        String name;
        String note;

        RegisterInfoHolder(String name, String note) {
            this.name = name;
            this.note = note;
        }
    }
}
