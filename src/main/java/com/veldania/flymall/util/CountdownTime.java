/*
 * Holds a countdown split into hours, minutes and seconds, and returns each part as text padded to
 * at least two digits.
 */
package com.veldania.flymall.util;

public final class CountdownTime {

	private long hours;
	private long minutes;
	private long seconds;

	public final String getHours() {
		// Values under 10 get a leading zero, e.g. 7 gives "07", while 42 and 125 stay as they
		// are.
		return hours < 10 ? "0" + hours : String.valueOf(hours);
	}

	public final void setHours(long hours) {
		this.hours = hours;
	}

	public final String getMinutes() {
		return minutes < 10 ? "0" + minutes : String.valueOf(minutes);
	}

	public final void setMinutes(long minutes) {
		this.minutes = minutes;
	}

	public final String getSeconds() {
		return seconds < 10 ? "0" + seconds : String.valueOf(seconds);
	}

	public final void setSeconds(long seconds) {
		this.seconds = seconds;
	}

}
