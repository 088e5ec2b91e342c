/*
 * Collects the url, headers, a JSON body and a tag on one Request.Builder. enqueue then posts the
 * request asynchronously on the client and hands the outcome back to the main thread through a
 * Handler. On success the callback gets the tag, status, body text and headers. Network errors
 * arrive as code -1 with the exception message, and non-2xx responses as their status and body
 * text. The builder keeps its state, so calling enqueue again sends the same request again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一个 POST 请求：url、请求头、JSON 请求体和标签
 */
public class PostRequestBuilder {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client;
    private final Request.Builder builder = new Request.Builder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to "", so a request with no body set still posts an empty JSON-typed body;
     * body(null) also gives "".
     */
    private String body = "";
    private Object tag;

    PostRequestBuilder(OkHttpClient client) {
        this.client = client;
    }

    public PostRequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public PostRequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public PostRequestBuilder body(String body) {
        this.body = body == null ? "" : body;
        return this;
    }

    public PostRequestBuilder tag(Object tag) {
        this.tag = tag;
        // The tag is set on the OkHttp request as well, which is where HttpHelper.cancel looks for
        // it through call.request().tag().
        builder.tag(tag);
        return this;
    }

    public void enqueue(ResponseCallback callback) {
        // The charset in the JSON media type makes RequestBody.create encode the string as UTF-8.
        Request request = builder.post(RequestBody.create(body, JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through HttpHelper.cancel also ends here, as an IOException.
                mainHandler.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read on OkHttp's background thread, before the response is closed,
                // because a response body can be read only once.
                String text = response.body() == null ? "" : response.body().string();
                // Closing after the read releases the connection; the code and text are already
                // held in locals.
                response.close();
                // isSuccessful means a status from 200 to 299.
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.onSuccess(tag, code, text, response.headers()));
                } else {
                    mainHandler.post(() -> callback.onFailure(code, text));
                }
            }
        });
    }
}
