package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * What dates are written with: a calendar in GMT and the English day and month names (one row of
 * month names per language; row 0 is English).
 */
public class DateFormatter {

	/**
	 * One shared Calendar; Calendar is not thread-safe, so it is meant to be used from one thread.
	 */
	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};

	/** Sets the calendar back to now when the client is reset. */
	static void reset(int guard) {
		calendar.setTimeInMillis(System.currentTimeMillis());
	}
}
