/*
 * Stand-in for the channel SDK's bundled copy of android-async-http: the served library does the work.
 */
package asynchttp;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
