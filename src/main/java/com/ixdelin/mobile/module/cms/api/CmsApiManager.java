/*
 * Builds OkHttp requests against the api_base_url string resource, sends them asynchronously and
 * reports each outcome to an ApiCallback on the main thread. The public methods only build URLs
 * and requests, and all of them go through enqueue. enqueue either parses the body with Gson into
 * the requested Type or keeps the raw bytes when that Type is ResponseBody. One shared instance
 * holds the client, the main-thread Handler and the Gson. For each request, exactly one of
 * onSuccess or onFail is called.
 */
package com.ixdelin.mobile.module.cms.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.module.cms.R;
import com.ixdelin.mobile.module.cms.models.Cms;
import com.ixdelin.mobile.module.cms.models.Reply;
import com.ixdelin.mobile.module.common.CommonApp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls the app's server (api_base_url) and answers on the main thread.
 */
public class CmsApiManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CmsApiManager instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main Looper, so every Runnable posted through it, and therefore every callback,
     * runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static CmsApiManager getInstance() {
        if (instance == null)
            instance = new CmsApiManager();
        return instance;
    }

    /**
     * GET {base}/cms?typeId=..., parsed as a list of Cms; the anonymous TypeToken subclass keeps
     * the generic element type for Gson.
     */
    public void getCmsList(String typeId, ApiCallback<ArrayList<Cms>> callback) {
        get(url("cms").addQueryParameter("typeId", typeId).build(), new TypeToken<ArrayList<Cms>>() {
        }.getType(), callback);
    }

    /**
     * GET {base}/replies?cmsId=..., parsed as a list of Reply.
     */
    public void getReplies(String cmsId, ApiCallback<ArrayList<Reply>> callback) {
        get(url("replies").addQueryParameter("cmsId", cmsId).build(), new TypeToken<ArrayList<Reply>>() {
        }.getType(), callback);
    }

    /**
     * DELETE {base}/replies/{replyId}; addPathSegment percent-encodes the id, so a slash in it
     * stays inside one segment.
     */
    public void deleteReply(String replyId, ApiCallback<ResponseBody> callback) {
        enqueue(new Request.Builder().url(url("replies").addPathSegment(replyId).build()).delete().build(), ResponseBody.class, callback);
    }

    public void zanReply(String replyId, ApiCallback<ResponseBody> callback) {
        // POST {base}/replies/{replyId}/zan; OkHttp requires a body for POST, hence the
        // zero-length one.
        enqueue(new Request.Builder().url(zanUrl(replyId)).post(RequestBody.create(null, new byte[0])).build(), ResponseBody.class, callback);
    }

    /**
     * Same URL as zanReply but with DELETE, so setting and clearing act on one resource.
     */
    public void unzanReply(String replyId, ApiCallback<ResponseBody> callback) {
        enqueue(new Request.Builder().url(zanUrl(replyId)).delete().build(), ResponseBody.class, callback);
    }

    /**
     * Lists one page (from 1) of a product's reviews, as product Comment items of the given type.
     */
    public <T> void getReviews(String productId, int page, Type type, ApiCallback<T> callback) {
        get(url("reviews").addQueryParameter("productId", productId).addQueryParameter("page", String.valueOf(page)).build(), type, callback);
    }

    /**
     * For replyId 42 this gives {base}/replies/42/zan.
     */
    private HttpUrl zanUrl(String replyId) {
        return url("replies").addPathSegment(replyId).addPathSegment("zan").build();
    }

    private HttpUrl.Builder url(String path) {
        // Reads and parses the base URL again on every call; HttpUrl.parse returns null for a
        // malformed value, and newBuilder then throws. The static context must already be set,
        // which happens in CommonApp.onCreate.
        return HttpUrl.parse(CommonApp.getContext().getString(R.string.api_base_url)).newBuilder().addPathSegment(path);
    }

    private <T> void get(HttpUrl url, Type type, ApiCallback<T> callback) {
        enqueue(new Request.Builder().url(url).build(), type, callback);
    }

    private <T> void enqueue(Request request, final Type type, final ApiCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls this on its own worker thread, so the failure is moved to the main
                // thread before the callback sees it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                Exception error = null;
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status becomes an IOException that names the code and the URL, so
                    // callers see it through onFail and never receive that body.
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " " + request.url());
                    } else if (type == ResponseBody.class) {
                        // The bytes are copied into a new body because the finally block closes
                        // the response, after which the original body could no longer be read.
                        result = (T) ResponseBody.create(body.contentType(), body.bytes());
                    } else {
                        // Gson returns null for an empty body, and that null reaches onSuccess as
                        // the value.
                        result = gson.fromJson(body.string(), type);
                    }
                } catch (Exception e) {
                    // Read and parse errors, including Gson syntax errors, are routed to onFail
                    // instead of being thrown on the worker thread.
                    error = e;
                } finally {
                    // Closing in finally releases the connection on every path, including errors.
                    response.close();
                }
                // Copied into final locals because the anonymous Runnable can only capture final
                // values.
                final T value = result;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFail(failure);
                        } else {
                            callback.onSuccess(value);
                        }
                    }
                });
            }
        });
    }

    /**
     * Both methods are invoked on the main thread, and only one of them per request.
     */
    public interface ApiCallback<T> {

        void onSuccess(T t);

        void onFail(Throwable error);
    }
}
