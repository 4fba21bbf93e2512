package com.veltevio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.File;

public class UtilsHelper {
	private static Activity sActivity = null;

	public UtilsHelper(Activity activity) {
		sActivity = activity;
	}

	/** Hands this helper to the game. */
	public native void initNative();

	/** Tells the game that memory runs low. */
	public static native void nativeMemoryWaring();

	public static void makeToast(String text, int duration) {
		Toast.makeText(sActivity, text, duration).show();
	}

	/** Deletes the folder and all in it; a missing folder is left as it is. */
	public static void removeDirectory(String path) {
		File dir = new File(path);
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				removeDirectory(child.getPath());
			}
		}
		dir.delete();
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
