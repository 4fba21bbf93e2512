package prj.chameleon.channelapi;

import android.app.Application;

/**
 * Base of the game's Application; the channel layer needs nothing from it beyond Application.
 */
public class ChameleonApplication extends Application {
}
