/*
 * Tests whether a string contains, anywhere, a date-like run: an optional four-digit year, a
 * required month and day, and an optional hour and minute.
 */
package app.date;

import java.util.regex.Pattern;

public class DateMatcher {
    public static boolean matchesDate(String str) {

        var matcher = Pattern.compile("(\\d{4}[-/年])?([012]?\\d[-/月])([0123]?\\d日?)\\s?(\\d{2}[-/时:])?(\\d{2}[-/分:]?)?")
                .matcher(str);
        return matcher.find();
    }
}
