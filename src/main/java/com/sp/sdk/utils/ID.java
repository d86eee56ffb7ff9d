/*
 * Returns ints from one shared static counter, starting at 1.
 */
package com.sp.sdk.utils;

public class ID {

	private static int current;
	
	public static int next() {
		current++;
		return current;
	}
}
