/*
 * Holds three static Integer arrays of sizes six, six and eleven, with all elements starting as
 * null.
 */
package com.pellavia.sbaby.adatper;

public class ImageSource {
	public static Integer[] mThumbIds2 = new Integer[6];

	public static Integer[] mThumbIds = new Integer[6];

	public static Integer[] mThumbIds1 = new Integer[11];
}
