/*
 * initFromJava must run first, because lookups go by resource name at run time.
 */
package com.veltevio.utils;

import android.content.Context;

/**
 * The game's texts, from the string resources: getString("hint") reads pelvero_hint.
 */
public class LanguageHelper {
	private static Context sContext = null;

	public static void initFromJava(Context context) {
		sContext = context;
	}

	public static String getString(String key) {
		return getNoPrefixString("pelvero_" + key);
	}

	public static String getNoPrefixString(String key) {
		// An unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
		int id = sContext.getResources().getIdentifier(key, "string", sContext.getPackageName());
		return sContext.getString(id);
	}
}
