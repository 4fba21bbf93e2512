/*
 * Stand-in for the Cocos2d-x engine's activity. No renderer: it hands key events to the app
 * delegate that Cocos2dxHelper holds and tells it before the activity is destroyed.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

public class Cocos2dxActivity extends Activity {

    /** Runs once the engine's native loader has finished (NATIVE_LOADER_FINISH). */
    public void realInit() {
        Log.d("Cocos2dxActivity", "realInit");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Cocos2dxBaseAppInterface delegate = Cocos2dxHelper.sAppDelegate;
        return (delegate != null && delegate.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Cocos2dxBaseAppInterface delegate = Cocos2dxHelper.sAppDelegate;
        return (delegate != null && delegate.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (Cocos2dxHelper.sAppDelegate != null) {
            Cocos2dxHelper.sAppDelegate.beforeDestroy();
        }
        super.onDestroy();
    }
}
