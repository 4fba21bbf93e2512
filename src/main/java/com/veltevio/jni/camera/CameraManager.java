package com.veltevio.jni.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.veltevio.utils.Constants;

import java.io.File;

/**
 * The game's photo: picked from the album or taken by the camera, cropped by the system's crop
 * activity, then handed to the game as a file.
 */
public class CameraManager implements Constants {
	private static Activity sActivity = null;

	public static void initFromJava(Activity activity) {
		sActivity = activity;
	}

	private static File getFile(String name) {
		return new File(sActivity.getExternalFilesDir(null), name);
	}

	/** Called by the game; the result comes back to FRBaseActivity.onActivityResult. */
	public static void openPhotoAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		sActivity.startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
	}

	/** Called by the game; the camera writes its picture to the file cropPicture(null, ...) crops. */
	public static void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile("camera.jpg")));
		sActivity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** A null uri crops the camera's picture. */
	public static void cropPicture(Uri uri, int width, int height) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri != null ? uri : Uri.fromFile(getFile("camera.jpg")), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile("crop.jpg")));
		sActivity.startActivityForResult(intent, REQUEST_CROP);
	}

	public static void capturedNotify() {
		nativeCapturedNotify(getFile("crop.jpg").getAbsolutePath());
	}

	private static native void nativeCapturedNotify(String path);
}
