/*
 * Returns epoch milliseconds for the current time shifted by the given number of years; negative
 * values go back.
 */
package app.errorpic;

import java.util.Calendar;

public class CalendarUtils {
    public static long getMillisAfterYears(final int years) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar.getTimeInMillis();
    }
}
