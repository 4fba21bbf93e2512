package prj.chameleon.channelapi;

import org.json.JSONObject;

/**
 * Account events that the channel raises on its own, outside a login call.
 */
public interface IAccountActionListener {
    void preAccountSwitch();

    void afterAccountSwitch(int code, JSONObject json);

    void onAccountLogout();

    void onGuestBind(JSONObject json);
}
