package com.ralranor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
  @Test
  public void deviceKeyTakesTheUidsLastPartAndKeepsSixteenBytes() {
    // no IMEI, android id or SIM here: the device id is the fallback id
    DeviceInfo.fallbackId = "0123456789abcdef0123456789abcdef";
    DeviceInfo.uid = "ralranor_mm_12345678";
    DeviceInfo.buildDeviceKey(RuntimeEnvironment.getApplication());
    assertEquals("12345678-0123456", DeviceInfo.deviceKey);
    DeviceInfo.uid = "u7";
    DeviceInfo.buildDeviceKey(RuntimeEnvironment.getApplication());
    assertEquals("u7-0123456789abc", DeviceInfo.deviceKey);
  }

  @Test
  public void truncateUtf8CutsAtWholeCharacters() {
    assertEquals("abcdefghijklmnop", DeviceInfo.truncateUtf8("abcdefghijklmnopq", 16));
    assertEquals("abcdefghijklmno", DeviceInfo.truncateUtf8("abcdefghijklmnopq", 15));
    assertEquals("abcdefghijklm中", DeviceInfo.truncateUtf8("abcdefghijklm中文", 16));
    // the 16th byte falls inside 中: one byte less
    assertEquals("abcdefghijklmno", DeviceInfo.truncateUtf8("abcdefghijklmno中", 16));
    assertEquals("", DeviceInfo.truncateUtf8("abc", 16));
  }

  @Test
  public void numbersDigestsAndBase62() {
    assertTrue(DeviceInfo.isNumeric("0123456789"));
    assertFalse(DeviceInfo.isNumeric("12a4"));
    assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceInfo.md5("abc"));
    // 9 * 62 * 62 + 10 * 62 + 36
    assertEquals("9Aa", BaseConverter.convertStringToBase("35252", 62));
  }
}
