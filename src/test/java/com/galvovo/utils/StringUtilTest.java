package com.galvovo.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {
    @Test
    public void mobileCheckAcceptsOnlyElevenDigitMainlandNumbers() {
        assertTrue(StringUtil.isMobileNO("13812345678"));
        assertTrue(StringUtil.isMobileNO("19912345678"));
        assertFalse(StringUtil.isMobileNO("12812345678"));
        assertFalse(StringUtil.isMobileNO("1381234567"));
        assertFalse(StringUtil.isMobileNO("138123456789"));
        assertFalse(StringUtil.isMobileNO("1381234567a"));
        assertFalse(StringUtil.isMobileNO(null));
    }

    @Test
    public void newerVersionIsComparedSegmentBySegment() {
        assertTrue(StringUtil.compareAppVersion("1.0.9", "1.0.10"));
        assertTrue(StringUtil.compareAppVersion("1.0", "1.0.1"));
        assertFalse(StringUtil.compareAppVersion("1.0.10", "1.0.9"));
        assertFalse(StringUtil.compareAppVersion("2.1.0", "2.1"));
    }

    @Test
    public void phoneAndCardAreMasked() {
        assertEquals("138****5678", StringUtil.changeMobile("13812345678"));
        assertEquals("**** **** **** 4321", StringUtil.changeBankCard("6222020000004321"));
    }
}
