/*
 * Posts a status code about the SDK's state to a fixed endpoint, but only while the current time
 * is before a hard-coded cutoff. sendData is the single entry point. It logs the code and compares
 * the current time with the cutoff. When the time is earlier, it posts the device id, code,
 * channel id and game id through one shared asynchronous client, whose response handler ignores
 * the reply. The string constants are the code values offered to callers.
 */
package prj.chameleon.channelapi.temputils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.ijunhai.sdk.common.util.DeviceInfo;
import com.ijunhai.sdk.common.util.SdkInfo;

import java.util.Date;

import prj.chameleon.channelapi.ChannelInterface;

/**
 * receive and upload data
 */

public class UploadTempData {

    /**
     * One client is shared by every call. Posts run asynchronously, so sendData returns before the
     * request completes.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    private static String url = "http://api.vendor.example/data/convertDebug";
    public static final String NO_INIT_LOGIN = "20";
    public static final String INIT = "10";
    public static final String INIT_LOGIN = "21";
    public static final String LOGIN_SUCCESS = "30";
    public static final String LOGIN_FAIL = "31";
    public static final String NOT_INIT_DESTROY = "40";
    public static final String INIT_DESTROY = "41";
    public static final String NOT_INIT_EXIT = "50";
    public static final String INIT_EXIT = "51";

    public static void sendData(Context context, String code){

        Log.d("UploadTempData","UploadTempData sendData, code= " + code);
        Date date = new Date();
        //限制日期
        Date limitDate = new Date(116,4,1,0,0);

        // Once the current time is past the cutoff, the call only writes a log line and sends
        // nothing.
        if(date.after(limitDate)){
            Log.d("UploadTempData","after...........");
        }else{
            Log.d("UploadTempData","before...........");
            RequestParams params = new RequestParams();
            params.put("device_id", DeviceInfo.getInstance(context).getDeviceUUID());
            params.put("code", code);
            params.put("channel_id", ChannelInterface.getChannelID());
            params.put("game_id", SdkInfo.getInstance().getGameId());

            client.post(url, params, new JsonHttpResponseHandler(){});
        }
    }


}
