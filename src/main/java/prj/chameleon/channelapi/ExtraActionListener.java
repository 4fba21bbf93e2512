/*
 * The channel's way to ask the game to open its shop.
 */
package prj.chameleon.channelapi;

import android.app.Activity;

public interface ExtraActionListener {
    void onOpenShop(Activity activity);
}
