// Stand-in for the analytics service's logger: it only keeps the level that it is given.
package com.google.android.gms.analytics;

public class Logger {
	public enum LogLevel {
		VERBOSE
	}

	LogLevel level;

	public void setLogLevel(LogLevel level) {
		// Stored only; unlike the library, it filters nothing.
		this.level = level;
	}
}
