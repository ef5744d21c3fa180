/*
 * Checks the app's text formatting rules: number formats for amounts, prices and quantities, the
 * default date range, pinyin-based search matching, and how a sale line is written on a receipt.
 */
package com.example.kingnew.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.kingnew.user.bluetooth.ReceiptPrinter;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.pinyin.PinyinUtil;
import com.example.kingnew.util.text.SearchMatcher;
import com.example.kingnew.util.timearea.DateFormats;
import com.example.kingnew.util.timearea.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FormattingRulesTest {

    @Test
    public void amountsPricesAndQuantitiesHaveTheirOwnDecimals() {
        assertEquals("12.50", NumberFormatUtil.formatAmount("12.5"));
        assertEquals("0.00", NumberFormatUtil.formatAmount("不是数字"));
        assertEquals("10.00", NumberFormatUtil.formatPrice("10"));
        assertEquals("3.3333", NumberFormatUtil.formatPrice("3.33333"));
        assertEquals("2", NumberFormatUtil.formatQuantity("2.000"));
        assertEquals("1.5", NumberFormatUtil.formatQuantity("1.50"));
        assertEquals(12.5, NumberFormatUtil.toDouble("12.50 元"), 0);
        assertEquals("×", NumberFormatUtil.getSeparator());
    }

    @Test
    public void theDefaultDateRangeRunsFromTheStartOf29DaysAgoToTheEndOfToday() {
        long start = DateFormats.getDefaultStartTime();
        long end = DateFormats.getDefaultEndTime();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(start);
        // None of the three fields can be negative, so a zero sum means the start is exactly
        // midnight.
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY) + first.get(Calendar.MINUTE) + first.get(Calendar.SECOND));
        assertEquals(DateUtil.getDayEnd(System.currentTimeMillis()), end);
        // Today plus 29 earlier days spans 30 days less 1 ms, because a day end is its last
        // millisecond. The one-hour tolerance absorbs a daylight-saving change inside the range.
        assertEquals(30L * 24 * 3600 * 1000 - 1, end - start, 3600 * 1000);
        assertEquals(24L * 3600 * 1000 - 1, DateUtil.getDayEnd(start) - DateUtil.getDayStart(start));
    }

    @Test
    public void searchMatchesTheTextItsSpellingOrItsInitials() {
        assertEquals("NONGYAO", PinyinUtil.getFullSpell("农药"));
        assertEquals("NY", PinyinUtil.getInitials("农药"));
        // The lower-case query matches the upper-case initials (ny for NY) or part of the full
        // spelling (fuhe in FUHEFEI). fl fits neither.
        assertTrue(SearchMatcher.matches("农药", "ny"));
        assertTrue(SearchMatcher.matches("复合肥", "fuhe"));
        assertFalse(SearchMatcher.matches("农药", "fl"));
    }

    @Test
    public void aSaleLineOnTheReceiptShowsSpecQuantityPriceAndSubtotal() throws Exception {
        StringBuffer receipt = new StringBuffer();
        new ReceiptPrinter().appendGoodsList(receipt, "[{\"goodsName\":\"吡虫啉\",\"quantity\":\"2\",\"price\":\"12.5\","
                + "\"primaryUnit\":\"瓶\",\"packingQuantity\":\"100\",\"accessoryUnit\":\"ml\"}]", true);
        String text = receipt.toString();
        // The goods line is the name followed by packing quantity, accessory unit and primary
        // unit, as (100 ml/瓶). The quantity carries its unit, the price shows two decimals, and
        // the subtotal is 2 × 12.5 = 25.00.
        assertTrue(text, text.startsWith("吡虫啉(100 ml/瓶)\n"));
        assertTrue(text, text.contains("2瓶"));
        assertTrue(text, text.contains("12.50"));
        assertTrue(text, text.contains("25.00"));
    }
}
