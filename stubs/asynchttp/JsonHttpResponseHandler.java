/*
 * Stand-in for the channel SDK's bundled copy of android-async-http: the served library does the work.
 */
package asynchttp;

public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
}
