/*
 * Builds strict US-locale SimpleDateFormat instances and uses them to parse "dd/MM/yyyy HH:mm:ss"
 * strings as GMT, compare calendar days, and turn 24-hour times into 12-hour text.
 */
package app.countdown;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateUtils {
  private static final long DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
  public static final TimeZone GMT_ZONE = TimeZone.getTimeZone("GMT");

  public static SimpleDateFormat createFormat(String pattern, TimeZone zone) {
    // Locale.US keeps the digits and the AM/PM marker the same whatever the device locale is.
    SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
    sdf.setTimeZone(zone);
    sdf.setLenient(false);
    return sdf;
  }

  /**
   * Only era, year and day of year are compared, so the time of day plays no part.
   */
  public static boolean isSameDay(Calendar cal1, Calendar cal2) {
    // Each field is read in that calendar's own time zone.
    return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
        && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
        && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
  }

  public static Date parseDateTime(String dateStr, String timeStr) throws ParseException {
    if (dateStr == null || timeStr == null) throw new ParseException("Date or time is null", 0);
    SimpleDateFormat sdf = createFormat("dd/MM/yyyy HH:mm:ss", GMT_ZONE);
    Date d = sdf.parse(dateStr.trim() + " " + timeStr.trim());
    if (d == null) throw new ParseException("Invalid date or time", 0);
    return d;
  }

  public static String formatTime12h(String time) {
    if (time == null) return null;
    try {
      // Only the first whitespace-separated token is kept, and its count of colon-separated parts
      // picks the pattern: "14:30" is read with "HH:mm" and comes out as "02:30 PM".
      String clean = time.trim().split("\\s+")[0];
      String pattern = clean.split(":").length == 2 ? "HH:mm" : "HH:mm:ss";
      SimpleDateFormat input = createFormat(pattern, GMT_ZONE);
      Date parsed = input.parse(clean);
      if (parsed == null) return null;
      SimpleDateFormat output = createFormat("hh:mm a", GMT_ZONE);
      return output.format(parsed);
    } catch (ParseException e) {
      return null;
    }
  }
}
