/*
 * Validates 18-character ID numbers in a fixed order: length, then seventeen digits and their
 * weighted checksum, then a known province prefix, then a real birth date that is not in the
 * future.
 */
package com.wf.sdk.base.utils;

import java.util.Calendar;

/**
 * 18位居民身份证号校验：地区码、出生日期、校验码（ISO 7064 MOD 11-2）
 */
public class IdCardUtil {

    /**
     * The weighted sum mod 11 indexes CHECK_CODES, e.g. a sum of 189 gives 189 % 11 = 2 and check
     * character X.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    // 省级行政区划代码
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,";

    public static boolean isValidCard(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return false;
        }
        // Upper-casing lets a lowercase x check character match X.
        String card = idCard.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = card.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        if (card.charAt(17) != CHECK_CODES.charAt(sum % 11)) {
            return false;
        }
        if (!PROVINCES.contains("," + card.substring(0, 2) + ",")) {
            return false;
        }
        // The first 17 characters are already known to be digits, so these parseInt calls cannot
        // throw.
        return isValidBirthday(Integer.parseInt(card.substring(6, 10)),
                Integer.parseInt(card.substring(10, 12)), Integer.parseInt(card.substring(12, 14)));
    }

    private static boolean isValidBirthday(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birthday = Calendar.getInstance();
        // clear() zeroes the time fields, so the comparison with now starts from midnight of the
        // birth date.
        birthday.clear();
        // Day 1 is set first so getActualMaximum reports that month's length, e.g. 28 for February
        // of a common year, which rejects a 29th.
        birthday.set(year, month - 1, 1);
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        // Birth dates after the current moment fail; today itself passes.
        return !birthday.after(Calendar.getInstance());
    }
}
