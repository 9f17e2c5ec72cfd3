/*
 * Checks AppUtils' input rules and the date and amount helpers in AppUtils and CryptoUtils, each
 * with fixed inputs and expected outputs.
 */
package base.util.common.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.CryptoUtils;

/** The rules the screens apply to what the user types, and the date and amount helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void passwordTakesLettersAndDigitsOnly() {
        assertTrue(AppUtils.isValidPassword("abc123"));
        assertTrue(AppUtils.isValidPassword("ABCdef"));
        assertFalse(AppUtils.isValidPassword("abc 123"));
        assertFalse(AppUtils.isValidPassword("abc_123"));
        // An empty password fails.
        assertFalse(AppUtils.isValidPassword(""));
    }

    @Test
    public void idNumberNeedsEighteenCharactersAndItsCheckCode() {
        // The number is 18 characters and its last is the check code. A lower-case x counts the
        // same as X.
        assertTrue(AppUtils.isValidIdCard("11010519491231002X"));
        assertTrue(AppUtils.isValidIdCard("11010519491231002x"));
        assertTrue(AppUtils.isValidIdCard("440524188001010014"));
        // The same body with a wrong last character fails the check code. 17 characters fail, and
        // so do letters before the last place.
        assertFalse(AppUtils.isValidIdCard("110105194912310021"));
        assertFalse(AppUtils.isValidIdCard("11010519491231002"));
        assertFalse(AppUtils.isValidIdCard("1101051949123100AX"));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Parts are compared as numbers, so 9 < 10. The result is true only when the second
        // version is higher.
        assertTrue(AppUtils.needsUpdate("1.9.2", "1.10.0"));
        // Missing parts act as zero: 1.0.1 is above 1.0, while 2.0 is not above 2.0.0.
        assertTrue(AppUtils.needsUpdate("1.0", "1.0.1"));
        assertFalse(AppUtils.needsUpdate("1.10.0", "1.9.9"));
        assertFalse(AppUtils.needsUpdate("2.0.0", "2.0"));
        // An empty second version does not ask for an update.
        assertFalse(AppUtils.needsUpdate("2.0.0", ""));
    }

    @Test
    public void maskHidesTheMiddleOfThePhone() {
        // Of 11 digits, the first 4 and the last 4 stay, and the 3 between become asterisks. A
        // 4-character value is shorter than 4 + 4, so it comes back unchanged.
        assertEquals("1380***0000", AppUtils.mask("13801230000", 4, 4));
        assertEquals("1234", AppUtils.mask("1234", 4, 4));
    }

    @Test
    public void monthAndAmountHelpers() {
        // December rolls into January of the next year.
        assertEquals("202401", CryptoUtils.nextMonth("202312"));
        assertEquals("202407", CryptoUtils.nextMonth("202406"));
        // 2024 is a leap year, so its February ends on the 29th; 2023's ends on the 28th.
        assertEquals("20240229", CryptoUtils.appendMonthEnd("2024", "02"));
        assertEquals("20230228", CryptoUtils.appendMonthEnd("2023", "02"));
        assertEquals("20240831", CryptoUtils.appendMonthEnd("2024", "08"));
        assertEquals("20240930", CryptoUtils.appendMonthEnd("2024", "09"));
        // -1 means the first number is smaller.
        assertEquals(-1, CryptoUtils.compareNumbers("202312", "202401"));
        assertEquals("2024年03月05日", CryptoUtils.formatChineseDate("20240305"));
        // Amounts get two decimals and no grouping separator.
        assertEquals("12.50", AppUtils.formatAmount(12.5));
        assertEquals("1234.00", AppUtils.formatAmount(1234.0));
    }
}
