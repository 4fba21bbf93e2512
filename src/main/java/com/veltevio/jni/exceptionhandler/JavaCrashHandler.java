package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes each uncaught Java exception into a crash log in the app's files, then hands it to the
 * handler that was there before.
 */
public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
	private static JavaCrashHandler sInstance = null;
	private Thread.UncaughtExceptionHandler mDefaultHandler = null;
	private File mLogFile = null;

	public static JavaCrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new JavaCrashHandler();
		}
		return sInstance;
	}

	public void init(Context context) {
		mLogFile = new File(context.getFilesDir(), "java_crash.log");
		// a second init must not make this handler its own predecessor
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try (PrintWriter writer = new PrintWriter(new FileWriter(mLogFile, true))) {
			writer.println(new Date() + " thread " + thread.getName());
			ex.printStackTrace(writer);
		} catch (Exception e) {
			Log.e("JavaCrashHandler", "crash log not written", e);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
