/*
 * Checks FormatUtil and DecimalCalc on fixed inputs, with a delta of 0 wherever doubles are
 * compared.
 */
package net.jalmenix.lib.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;

/**
 * The amount rules the charge screens rest on: display formatting, lenient parsing, exact decimal
 * sums and the emptiness check.
 */
public class AmountRulesTest {

    @Test
    public void formatAmountGroupsThousandsAndRoundsToTheScale() {
        // 1234567.891 at scale 2 gives 1,234,567.89; 1,234.5 at scale 0 shows grouped input is
        // accepted and .5 rounds up to 1,235; null gives an underscore.
        assertEquals("1,234,567.89", FormatUtil.formatAmount("1234567.891", 2));
        assertEquals("1,235", FormatUtil.formatAmount("1,234.5", 0));
        assertEquals("_", FormatUtil.formatAmount(null, 2));
    }

    @Test
    public void parsingStripsGroupingAndGivesZeroForBadInput() {
        assertEquals(1234.5, FormatUtil.parseDouble("1,234.50"), 0);
        assertEquals(1200, FormatUtil.parseIntSafe("1,200"));
        // Input that is not a number gives 0 instead of throwing.
        assertEquals(0, FormatUtil.parseDouble("12a"), 0);
    }

    @Test
    public void decimalCalcIsExactWherePlainDoublesAreNot() {
        // With plain doubles 0.1 + 0.2 is 0.30000000000000004, so the 0 delta fails unless the sum
        // is exact.
        assertEquals(0.3, DecimalCalc.add2(0.1, 0.2), 0);
        assertEquals(0.1, DecimalCalc.subtract2(1.0, 0.9), 0);
        assertEquals(3.3, DecimalCalc.multiply2(1.1, 3), 0);
    }

    @Test
    public void roundToScaleRoundsToTheGivenScale() {
        // 1.23456 at scale 4 gives 1.2346, and 2.6 at scale 0 gives 3.
        assertEquals(1.2346, FormatUtil.roundToScale("1.23456", 4), 0);
        assertEquals(3, FormatUtil.roundToScale("2.6", 0), 0);
    }

    @Test
    public void truncateDecimalsCutsTheFractionAndKeepsATrailingPoint() {
        assertEquals("12.3", FormatUtil.truncateDecimals("12.345", 1));
        // An input ending in a point stays as it is, even when more decimals are allowed.
        assertEquals("12.", FormatUtil.truncateDecimals("12.", 2));
    }

    @Test
    public void amountsAreFormattedAndReadBackInACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // GERMANY uses a comma as the decimal separator; the results must still use a point, and
        // finally puts the previous default back for other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1234.50", FormatUtil.formatTwoDecimals("1234.5"));
            assertEquals("100.00", FormatUtil.subtractAmount("100.5", "0.5"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void isEmpty2TreatsNullAndEmptyValuesAsEmpty() {
        // Only null, the empty string and empty collections or maps count as empty; the string 0
        // does not.
        assertTrue(FormatUtil.isEmpty2(null));
        assertTrue(FormatUtil.isEmpty2(""));
        assertTrue(FormatUtil.isEmpty2(new ArrayList<String>()));
        assertTrue(FormatUtil.isEmpty2(new HashMap<String, Object>()));
        assertFalse(FormatUtil.isEmpty2("0"));
        assertFalse(FormatUtil.isEmpty2(Collections.singletonList("a")));
    }
}
