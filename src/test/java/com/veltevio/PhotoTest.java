/*
 * Checks picking a picture from the album or camera, cropping it and handing the crop to the game.
 * The picker request codes are 997 for the album and 998 for the camera, and the crop is requested
 * with 999. `answer` feeds a picker result and checks that a progress dialog shows until the
 * 512×512 crop activity starts. When the crop returns OK, the game gets the path of crop.jpg in
 * the external files directory. `MediaProvider` is registered under authority "media" to give the
 * camera's file a content uri. A cancelled picker shows a toast with the result code.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.pelvero.wyfx.tanwan.GameTestBase;
import com.veltevio.jni.camera.CameraManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PhotoTest extends GameTestBase {

    /** The picker answers with a picture; returns the crop activity started a second later. */
    private ShadowActivity.IntentForResult answer(int requestCode, Intent data) throws Exception {
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog covers the wait, and it must be hidden by the time the crop activity
        // has started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertFalse(progress.isShowing());
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(999, crop.requestCode);
        assertEquals(512, crop.intent.getIntExtra("outputX", 0));
        assertEquals(512, crop.intent.getIntExtra("outputY", 0));
        return crop;
    }

    @Test
    public void albumPictureIsCroppedAndHandedToTheGame() throws Exception {
        CameraManager.openPhotoAlbum();
        assertEquals(997, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ShadowActivity.IntentForResult crop = answer(997, new Intent().setData(picture));
        // For the album, the picked uri goes to the crop unchanged.
        assertEquals(picture, crop.intent.getData());

        // Returning OK for the crop intent is what sends the crop file's path to the game.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(game().contains("CameraManager.nativeCapturedNotify("
                + new File(activity.getExternalFilesDir(null), "crop.jpg").getAbsolutePath() + ")"));
    }

    /** The device's media provider, which Robolectric lacks: it gives the camera's file a content uri. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String file, Bundle extras) {
            Bundle out = new Bundle();
            // Returns a content uri that ends in the hash code of the file argument, so the same
            // name always gives the same uri.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + file.hashCode()));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining provider operations are not needed here and return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraPictureIsCroppedFromTheCamerasFile() throws Exception {
        // The provider is registered under "media" before the camera opens, so the camera path can
        // reach `call`.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        CameraManager.openCamera();
        assertEquals(998, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        File cameraFile = new File(activity.getExternalFilesDir(null), "camera.jpg");
        // The camera's answer has no data, so the crop is given the plain file uri of camera.jpg,
        // not a content uri.
        assertEquals(Uri.fromFile(cameraFile), answer(998, null).intent.getData());
    }

    @Test
    public void cancelledPickersShowWhyAndStartNothing() {
        shadowOf(activity).callOnActivityResult(997, Activity.RESULT_CANCELED, null);
        idle();
        // A cancel gives the picker's failure text with the result code, which is 0 for
        // `RESULT_CANCELED`.
        assertEquals("选择照片失败(0)", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).callOnActivityResult(998, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("拍照失败(0)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
