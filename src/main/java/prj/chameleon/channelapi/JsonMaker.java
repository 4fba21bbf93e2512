/*
 * Builds JSON answers for channels in a fixed key layout.
 */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    /**
     * The login answer a channel hands to its login callback; every value is a string.
     */
    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channelId,
                                               boolean isGuest, String others) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put removes a key when given a null value, so a null uid or name leaves
            // that key out.
            json.put("uid", uid);
            json.put("name", name);
            json.put("session_id", sessionId);
            json.put("channel", channelId);
            // Stored as "true" or "false", not as a JSON boolean.
            json.put("guest", String.valueOf(isGuest));
            json.put("others", others);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
