/*
 * Shows a message in an Android toast with the short or long duration, built and displayed in one
 * call.
 */
package com.solvidor.straech.logs;

import android.content.Context;
import android.widget.Toast;

public class VToast {
	public static void ToastShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void ToastLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
