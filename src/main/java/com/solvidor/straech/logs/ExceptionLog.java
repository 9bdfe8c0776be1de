/*
 * Prints the given exception's stack trace to standard error.
 */
package com.solvidor.straech.logs;

public class ExceptionLog {

	public static void showLog(Exception e) {
		e.printStackTrace();
	}
}
