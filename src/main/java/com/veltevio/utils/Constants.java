package com.veltevio.utils;

/**
 * Request codes of the activities the game starts for a result (see FRBaseActivity.onActivityResult).
 */
public interface Constants {
	int REQUEST_PHOTO_ALBUM = 997;
	int REQUEST_CAMERA = 998;
	int REQUEST_CROP = 999;
}
