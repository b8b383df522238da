package com.norridor.nohelper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MobileUtilsTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(MobileUtils.isValidMobile("13812345678"));
        assertTrue(MobileUtils.isValidMobile("19912345678"));
        assertFalse(MobileUtils.isValidMobile("12812345678"));
        assertFalse(MobileUtils.isValidMobile("1381234567"));
        assertFalse(MobileUtils.isValidMobile("138123456789"));
        assertFalse(MobileUtils.isValidMobile("1381234567a"));
        assertFalse(MobileUtils.isValidMobile(" 13812345678"));
        assertFalse(MobileUtils.isValidMobile(null));
    }

    @Test
    public void shownMobileMasksAllButTheFirstThreeAndLastFourDigits() {
        assertEquals("138****5678", MobileUtils.formatMobile("13812345678"));
        assertEquals("", MobileUtils.formatMobile(""));
        assertNull(MobileUtils.formatMobile(null));
    }
}
