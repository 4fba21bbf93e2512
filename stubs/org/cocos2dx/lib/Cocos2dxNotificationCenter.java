/*
 * Stand-in for the Cocos2d-x engine's notification center: dispatchEvent invokes each method
 * registered for the event on its target. Its events are one-shot: a registration runs on the
 * next dispatch of its event only.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Cocos2dxNotificationCenter {
    private static Cocos2dxNotificationCenter sInstance = null;
    private final List<Object[]> mListeners = new ArrayList<Object[]>();

    public static Cocos2dxNotificationCenter getInstance() {
        if (sInstance == null) {
            sInstance = new Cocos2dxNotificationCenter();
        }
        return sInstance;
    }

    public void addEventListener(Object target, String event, Method method) {
        mListeners.add(new Object[] { target, event, method });
    }

    public void dispatchEvent(String event) {
        Log.d("Cocos2dxNotificationCenter", "dispatch " + event);
        for (Object[] listener : new ArrayList<Object[]>(mListeners)) {
            if (event.equals(listener[1])) {
                mListeners.remove(listener);
                try {
                    ((Method) listener[2]).invoke(listener[0]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
