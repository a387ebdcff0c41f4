/*
 * Returns the start of the current day in the device's default time zone as epoch milliseconds,
 * e.g. at 15:30 local time the value is 55800000 ms earlier than now.
 */
package com.wf.sdk.base.utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * 今天本地时间0点的毫秒值
     */
    public static long getZeroTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
