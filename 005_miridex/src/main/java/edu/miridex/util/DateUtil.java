package edu.miridex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Date utility.
 */
public class DateUtil {
    public static enum WithTimeZone {
        YES,
        NO,
        ;
    }

    /**
     * Create a basic date formatter that can be used to parse and
     * format date/times.
     * <p/>
     * The format is as follows: yyyy-MM-dd'T'HH:mm:ss(.S...)[Z'Z']
     * <p/>
     * For example: 2007-06-06T12:00:00.000-0400Z with millisecondPrecision
     * of 3 and the time zone included.
     *
     * @param millisecondPrecision precision, e.g. 0 = none, 1 = .S, 3 = .SSS
     * @param timeZone             YES to append the time zone offset followed
     *                             by a literal Z
     * @throws IllegalArgumentException if millisecondPrecision is less than zero
     * @throws IllegalArgumentException if timeZone is null
     * @return new date formatter that is not guaranteed to be thread-safe
     */
    public static DateFormat createXmlDateFormat
            (int millisecondPrecision, WithTimeZone timeZone) {
        if (millisecondPrecision < 0) {
            throw new IllegalArgumentException("millsecondPrecision: " +
                    millisecondPrecision);
        } else if (timeZone == null) {
            throw new IllegalArgumentException("timeZone: null");
        }

        String format = "yyyy-MM-dd'T'HH:mm:ss";

        if (millisecondPrecision > 0) {
            // Precision 3 gives ".SSS". S is the millisecond count, so a precision above 3 only
            // pads it with zeros; precision 4 prints 5 ms as ".0005".
            format += "." + StringUtil.repeat("S", millisecondPrecision);
        }

        if (timeZone == WithTimeZone.YES) {
            // Z prints the numeric offset, such as -0400, and the quoted 'Z' adds a literal Z
            // after it.
            format += "Z'Z'";
        }

        // SimpleDateFormat keeps mutable state, so each thread should use its own instance.
        return new SimpleDateFormat(format);
    }
}
