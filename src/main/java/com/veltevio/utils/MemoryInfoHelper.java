package com.veltevio.utils;

import android.content.Context;

/**
 * Holds the context the game's memory queries read.
 */
public class MemoryInfoHelper {
	private static Context sContext = null;

	public static void initFromJava(Context context) {
		sContext = context;
	}
}
