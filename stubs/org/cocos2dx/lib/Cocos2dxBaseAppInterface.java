/*
 * Stand-in for the Cocos2d-x engine's app delegate interface: the key events and the end of the
 * game that the engine's activity hands to the app.
 */
package org.cocos2dx.lib;

import android.view.KeyEvent;

public interface Cocos2dxBaseAppInterface {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void beforeDestroy();
}
