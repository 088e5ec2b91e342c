/*
 * Holds one shared OkHttpClient, hands out PostRequestBuilder instances that enqueue on it, and
 * cancels calls by tag. A tag set through PostRequestBuilder.tag is what cancel later matches.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttp 的简单封装：POST 字符串请求体，回调切回主线程
 */
public class HttpHelper {
    private final OkHttpClient client;

    public HttpHelper(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public PostRequestBuilder newRequest() {
        return new PostRequestBuilder(client);
    }

    /** 取消带有该标签的请求 */
    public void cancel(Object tag) {
        // Both the queued and the running calls are scanned, because a call leaves the queue once
        // the dispatcher starts it. The tag must not be null.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
