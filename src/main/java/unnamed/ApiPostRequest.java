/*
 * Sends a signed POST request for one API path and reports the result to a Handler as a Message:
 * what=1 carries "method" and "data" on success, and what=2 carries "error" on failure. execute()
 * starts the request only when mode is 1. AppConstants.pendingRequestPaths is shared between
 * requests: a path is added before sending and removed when either callback runs. The session
 * token also lives in MainApplication. An Authorization header on a response replaces it, while a
 * 400401 code or an HTTP 401 clears it and posts a LogoutEvent without messaging the handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.PostMessage;

import java.net.HttpURLConnection;
import java.util.Objects;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

public class ApiPostRequest {
    public static final String TAG = ApiPostRequest.class.getSimpleName();
    public final String path;//接口
    public final String params;//参数
    public final String referer;
    public final Handler handler;
    public final int mode;
    /** 接口地址的设置项：系统属性 doorman.baseUrl，缺省为线上地址 */
    public static final String BASE_URL_PROPERTY = "doorman.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://m.vendor.example/";

    /**
     * Reads the system property on every call, so changing it affects later requests; when it is
     * unset, the URL is DEFAULT_BASE_URL followed by path.
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }


    /**
     * The referer is fixed for every instance; mode only decides whether execute() sends anything.
     */
    public ApiPostRequest(Handler handler, String path, String params, int mode) {
        this.path = path;
        this.params = params;
        this.handler = handler;
        this.mode = mode;
        this.referer = "https://m.vendor.example/com.vendor.doorman/1.1.1/android.html";
    }

    private void doPost() {
        // One Message and one Bundle are created per doPost call and filled by whichever callback
        // runs; they are obtained before the duplicate check, so a rejected call leaves them
        // unsent.
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        String url = baseUrl() + path;//接口
        LogUtils.log("url:" + url);
        LogUtils.log("params:" + params);

        // Only one request per path may be in flight. A second call for a path already in
        // pendingRequestPaths returns without sending or messaging the handler.
        for (String item : AppConstants.pendingRequestPaths) {
            if (item.equals(path)) {
                LogUtils.warn(TAG, "method have already exist：" + path);
                return;
            }
        }

        // Must happen before enqueue; both callbacks remove the path first, otherwise this path
        // could never be requested again.
        AppConstants.pendingRequestPaths.add(path);//记录正在请求的接口，防止重复请求

        String clientVersion = AppUtils.getVersionName(MainApplication.getInstance(), "com.melritia.doorman");
        // The signature is the upper-cased hash of the client version string concatenated directly
        // with the raw params body, so the server must hash the same two strings in the same
        // order.
        String signature = HashUtils.hash(clientVersion + params).toUpperCase();

        PostRequestBuilder builder = MainApplication.getInstance().getHttpClient().newRequest();
        builder.url(url);
        builder.header("time-stamp", "" + System.currentTimeMillis());//头部设置时间戳
        builder.header("data-signature", signature);//参数签名
        builder.header("clientVersion", clientVersion);
        builder.header("referer", referer);
        if (!AppUtils.isBlank(MainApplication.getInstance().getAuthorization())) {
            builder.header("Authorization", MainApplication.getInstance().getAuthorization());
        }

        // A club id of zero or less omits the merchantId header entirely.
        if (MainApplication.getInstance().getClubId() > 0) {
            builder.header("merchantId", "" + MainApplication.getInstance().getClubId());
        }
        builder.body(params);
        // The path doubles as the request tag, which cancel() uses and which comes back to
        // onSuccess as its tag.
        builder.tag(path);

        builder.enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(Object tag, int statusCode, String response, Headers headers) {

                LogUtils.log(TAG, "onSuccess:" + response);
                AppConstants.pendingRequestPaths.remove(path);

                // An empty or blank body is reported to the handler as a network error, with
                // what=2.
                if (AppUtils.isBlank(response)) {
                    msg.what = 2;
                    data.putString("error", MainApplication.getContext().getString(R.string.network_error));
                    msg.setData(data);
                    handler.sendMessage(msg);
                    return;
                }

                // The token is saved before the body is parsed, so even replies that later count
                // as errors still refresh it.
                String authorization = headers.get("Authorization");
                if (!AppUtils.isBlank(authorization)) {//如果传递了token，则需要保存在全局
                    MainApplication.getInstance().setAuthorization(authorization);
                }
                Gson gson = new Gson();
                PostMessage apiMessage;
                try {
                    apiMessage = gson.fromJson(response, new TypeToken<PostMessage>() {
                    }.getType());
                } catch (JsonParseException e) {
                    // Malformed JSON falls through to the error branch below as a null message.
                    apiMessage = null;
                }
                // An expired login clears the session and returns, so the caller's handler
                // receives neither success nor error.
                if (apiMessage != null && apiMessage.getCode() == 400401) {//登录已失效
                    MainApplication.getInstance().setAuthorization(null);

                    MainApplication.getInstance().clearUserInfo();
                    EventBus.getDefault().post(new LogoutEvent());

                    return;
                }
                // A reply that is no message object, and negative codes, count as errors. Zero and
                // positive codes are delivered as success.
                if (apiMessage == null || apiMessage.getCode() < 0) {//出错
                    msg.what = 2;
                    data.putString("error", MainApplication.getContext().getString(R.string.network_error));
                    msg.setData(data);
                    handler.sendMessage(msg);
                    return;
                }

                // The handler receives the raw response string and must parse it again; "method"
                // is the path set as the tag.
                msg.what = 1;
                data.putString("method", tag.toString());
                data.putString("data", response);
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int code, String error) {
                AppConstants.pendingRequestPaths.remove(path);
                // HTTP 401 is handled like code 400401: the session is dropped and no message is
                // sent.
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    MainApplication.getInstance().setAuthorization(null);
                    MainApplication.getInstance().clearUserInfo();

                    EventBus.getDefault().post(new LogoutEvent());

                    return;
                }
                msg.what = 2;
                // HTTP 403 maps to the permit_forbidden text, and every other failure code maps to
                // network_error.
                data.putString("error", code == HttpURLConnection.HTTP_FORBIDDEN ? MainApplication.getContext().getString(R.string.permit_forbidden) : MainApplication.getContext().getString(R.string.network_error));
                msg.setData(data);
                handler.sendMessage(msg);

                // Only this path is retried, 3000 ms later and without limit. Because the path was
                // already removed above, the retry passes the duplicate check.
                if (Objects.equals(path, "club/club/club/getInfo")) {
                    // 3 秒后重新请求
                    new Handler().postDelayed(() -> {
                        ApiPostRequest.this.doPost();
                    }, 3000);
                }
            }
        });
    }

    /**
     * 取消网络请求
     */
    public void cancel() {
        // Cancels by the tag set in doPost, which is the path.
        MainApplication.getInstance().getHttpClient().cancel(path);
    }

    public String getPath() {
        return path;
    }

    /**
     * 执行实际的网络操作
     */
    public void execute() {
        // Any mode other than 1 makes execute() do nothing.
        if (mode == 1) {
            doPost();
        }
    }
}
