package prj.chameleon.channelapi;

import org.json.JSONObject;

/**
 * Answer of a channel call: a result code and its data (may be null).
 */
public interface IDispatcherCb {
    void onFinished(int code, JSONObject content);
}
