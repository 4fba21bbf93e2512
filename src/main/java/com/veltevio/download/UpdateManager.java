/*
 * Runs an app update in stages. startUpdate asks the player, download opens a progress dialog and
 * starts a worker thread, and fetch streams the package to a file and returns an error key or
 * null. The main thread then shows that error or opens the installer. One shared instance holds
 * the activity and the progress dialog, and the dialog is only touched through the main thread.
 */
package com.veltevio.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.veltevio.FRBaseActivity;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.UtilsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Updates the game: asks the player, downloads the package from the address into the game's
 * folder on external storage, then hands it to the package installer. Each failure shows its
 * own text and installs nothing.
 */
public class UpdateManager {
	private static UpdateManager sInstance = null;
	private Activity mActivity;
	private ProgressDialog mProgressDialog;

	/**
	 * Keeps one instance but rebinds it to the caller's activity on every call, so later dialogs
	 * and the installer start from the latest activity.
	 */
	public static UpdateManager getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new UpdateManager();
		}
		sInstance.mActivity = activity;
		return sInstance;
	}

	public void startUpdate(final String address) {
		new AlertDialog.Builder(mActivity)
				.setTitle(LanguageHelper.getString("update_title"))
				.setMessage(LanguageHelper.getString("update_msg"))
				.setCancelable(false)
				.setPositiveButton(LanguageHelper.getString("confirm"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(address);
					}
				})
				.show();
	}

	private void download(final String address) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			showError("no_storage");
			return;
		}
		// Requires the activity to be an FRBaseActivity, else the cast throws ClassCastException;
		// FileOutputStream truncates, so each download overwrites the same update.apk.
		final File apk = new File(((FRBaseActivity) mActivity).getAbsolutePathOnExternalStorage(), "update.apk");
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		// Network I/O runs off the main thread, since Android rejects it there with
		// NetworkOnMainThreadException.
		new Thread() {
			@Override
			public void run() {
				final String error = fetch(address, apk);
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
						if (error != null) {
							showError(error);
						} else {
							install(apk);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Returns the key of the failure's text, or null once the whole package has landed in apk.
	 */
	private String fetch(String address, File apk) {
		HttpURLConnection connection;
		try {
			URLConnection urlConnection = new URL(address).openConnection();
			if (!(urlConnection instanceof HttpURLConnection)) {
				return "update_prepare_error";
			}
			connection = (HttpURLConnection) urlConnection;
		} catch (MalformedURLException e) {
			return "update_url_error";
		} catch (IOException e) {
			return "update_prepare_error";
		}
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "update_no_apk";
			}
		} catch (IOException e) {
			return "update_connect_failed";
		}
		try (OutputStream out = new FileOutputStream(apk)) {
			try (InputStream in = connection.getInputStream()) {
				final int total = connection.getContentLength();
				byte[] buffer = new byte[8192];
				int done = 0;
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					done += n;
					// The product is taken in long because int would overflow past about 21 MB: at
					// 30,000,000 bytes done, done * 100 is 3,000,000,000. With total 60,000,000
					// the result is 50. An unknown length (getContentLength gives -1) leaves the
					// bar at 0.
					final int progress = total > 0 ? (int) (done * 100L / total) : 0;
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mProgressDialog.setProgress(progress);
						}
					});
				}
			} catch (IOException e) {
				// A read or write failure removes the partial file before the error key is
				// returned.
				apk.delete();
				return "update_download_error";
			}
		} catch (IOException e) {
			return "update_create_file_error";
		} finally {
			// Runs for every way out of the copy, whether it succeeded or failed.
			connection.disconnect();
		}
		return null;
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file Uri with the package archive MIME type makes the system offer the package
		// installer for update.apk.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
	}

	private void showError(String key) {
		UtilsHelper.makeToast(LanguageHelper.getString(key), Toast.LENGTH_LONG);
	}
}
