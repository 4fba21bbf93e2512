package com.veltevio.jni.exceptionhandler;

import android.content.Context;

import java.io.File;

/**
 * Tells the game's library where to write its native crash dumps.
 */
public class NativeCrashHandler {
	public static void initFromJava(Context context) {
		File dumpDir = new File(context.getFilesDir(), "native_crash");
		dumpDir.mkdirs();
		nativeInit(dumpDir.getAbsolutePath());
	}

	private static native void nativeInit(String dumpDir);
}
