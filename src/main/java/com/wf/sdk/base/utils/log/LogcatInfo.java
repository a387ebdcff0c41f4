/*
 * Parses one logcat line in threadtime format, optionally with a uid column, and keeps the raw
 * line together with its uid and tag. create returns null for any line the chosen pattern rejects,
 * so callers can use it to filter lines.
 */
package com.wf.sdk.base.utils.log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一行logcat日志（-v threadtime，可带 -v uid）
 */
public class LogcatInfo {

    // 12-15 10:00:00.123  1234  1250 I Tag: message
    private static final Pattern THREADTIME = Pattern.compile(
            "^(\\S+\\s+\\S+)\\s+(\\d+)\\s+(\\d+)\\s+([VDIWEFA])\\s+(.*?)\\s*: ?(.*)$");
    // 12-15 10:00:00.123 10123  1234  1250 I Tag: message
    private static final Pattern WITH_UID = Pattern.compile(
            "^(\\S+\\s+\\S+)\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+([VDIWEFA])\\s+(.*?)\\s*: ?(.*)$");

    private final String line;
    private final String uid;
    private final String tag;

    private LogcatInfo(String line, String uid, String tag) {
        this.line = line;
        this.uid = uid;
        this.tag = tag;
    }

    /**
     * @return 无法解析的行返回null
     */
    public static LogcatInfo create(String line, boolean withUid) {
        if (line == null) {
            return null;
        }
        // The threadtime groups are time, pid, tid, level, tag and message; the uid pattern
        // inserts the uid as group 2, which moves the tag to group 6.
        Matcher m = (withUid ? WITH_UID : THREADTIME).matcher(line);
        if (!m.matches()) {
            return null;
        }
        // The lazy tag group ends at the first colon after the level letter, with trailing spaces
        // trimmed, e.g. "I Net:Http: x" gives tag Net.
        return withUid ? new LogcatInfo(line, m.group(2), m.group(6)) : new LogcatInfo(line, null, m.group(5));
    }

    public String getUid() {
        return uid;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return line;
    }
}
