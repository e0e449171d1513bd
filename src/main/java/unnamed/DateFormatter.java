/*
 * Converts between Date and text in one fixed pattern under Locale.US. Each call makes its own
 * SimpleDateFormat, because that class is not thread-safe.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The stored date form of the app, "yyyy-MM-dd HH:mm:ss".
 */
public final class DateFormatter {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateFormatter() {
    }

    public static String format(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    /**
     * Returns null when the text is not a date in the stored form.
     */
    public static Date parse(String text) {
        try {
            // Parsing uses the default time zone; text that cannot be parsed from its start gives
            // null.
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long toDays(long ms) {
        // The conversion truncates toward zero, so 36 hours of milliseconds gives 1 day.
        return TimeUnit.MILLISECONDS.toDays(ms);
    }
}
