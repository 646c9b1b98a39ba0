// Stand-in for the B4J runtime's DateTime keyword (outside code no registry serves).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ticks (milliseconds) and their text; the date format starts as B4J's MM/dd/yyyy.
 */
public class DateTime {
	private String dateFormat = "MM/dd/yyyy";

	public long getNow() {
		return System.currentTimeMillis();
	}

	public String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(new Date(ticks));
	}

	public void setDateFormat(String format) {
		dateFormat = format;
	}
}
