package unnamed;

import okhttp3.Headers;

/**
 * HttpHelper 的回调，在主线程执行
 */
public abstract class ResponseCallback {

    /** HTTP 2xx：tag 为请求时设置的标签 */
    public abstract void onSuccess(Object tag, int statusCode, String response, Headers headers);

    /** 其他 HTTP 状态码，或网络失败时 code 为 -1 */
    public abstract void onFailure(int code, String error);
}
