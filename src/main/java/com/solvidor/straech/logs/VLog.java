/*
 * Static helpers forward messages to Android's Log under one tag at four levels; each writes only
 * when IS_DEBUG is true.
 */
package com.solvidor.straech.logs;

import android.util.Log;

public class VLog {
	private static final String TAG_LOG = "lockscreen";
	/**
	 * While this is false, every call in this class does nothing.
	 */
	private static final boolean IS_DEBUG = false;

	public static void v(String message) {
		if (IS_DEBUG) {
			Log.v(TAG_LOG, message);
		}
	}

	public static void d(String message) {
		if (IS_DEBUG) {
			Log.d(TAG_LOG, message);
		}
	}

	public static void e(String message) {
		if (IS_DEBUG) {
			Log.e(TAG_LOG, message);
		}
	}

	public static void i(String message) {
		if (IS_DEBUG) {
			Log.i(TAG_LOG, message);
		}
	}
}
