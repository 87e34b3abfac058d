/*
 * Static wrapper returning System.currentTimeMillis, the wall-clock time in epoch milliseconds.
 */
package app.time;

public abstract class TimeUtil {
	public static final long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}
