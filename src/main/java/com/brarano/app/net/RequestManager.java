/*
 * Runs every HTTP call through one lazily built OkHttp client and returns each result
 * asynchronously. request turns a BaseRequest into an OkHttp request and enqueues it: URL with
 * encoded parameters, session headers, the request's own headers, and a POST body or GET. On
 * completion the body is parsed with the request's own dePackage, and deliver passes the outcome
 * to the presenter or logic object. A reply with the session-ended code may sign the user out, and
 * a reply carrying an attach payload shows a popup on the main thread. Separate paths handle raw
 * PUT uploads, multipart uploads, a blocking Cognito token fetch and raw downloads.
 */
package com.brarano.app.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.common.AppConfig;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.PopupManager;
import com.brarano.app.logic.base.AsyncHandlerLogic;
import com.brarano.app.logic.message.AsyncMessageManager;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.CognitoTokenApi;
import com.brarano.app.logic.request.UploadApi;
import com.brarano.app.logic.request.UploadS3;
import com.brarano.app.presenter.AsyncPresenter;
import com.brarano.app.util.AppSettings;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the requests to the server with OkHttp, off the main thread. Each reply is parsed by the
 * request's dePackage and handed to the caller as a Message: what = command id, data "req",
 * "resp" and "result" (the reply's ret, 1 when there is no reply).
 */
public class RequestManager {

    /**
     * Default POST content type when the request gives none.
     */
    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    /** The reply's errcode when the session the request was sent with has ended. */
    private static final String SESSION_ENDED = "401";

    private static RequestManager instance = new RequestManager();

    /**
     * volatile so that a write on one thread is seen by reads on any other without locking.
     */
    private static volatile boolean activeWsClose = false;

    /**
     * Null until getClient first runs; release checks for this.
     */
    private OkHttpClient client;
    /**
     * Used only to post attach popups onto the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public static boolean isActiveWsClose() {
        return activeWsClose;
    }

    /**
     * Set when the app closes the chat channel on purpose, so it is not reconnected.
     */
    public static void setActiveWsClose(boolean close) {
        activeWsClose = close;
    }

    /**
     * synchronized so that two threads calling it first do not each build a client. Connect and
     * read time out after 20 s, writes after 60 s.
     */
    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * The WebSocket of the chat channel shares this client.
     */
    public OkHttpClient getHttpClient() {
        return getClient();
    }

    public void request(BaseRequest req, AsyncPresenter presenter) {
        send(req, presenter);
    }

    public void request(BaseRequest req, AsyncHandlerLogic logic) {
        send(req, logic);
    }

    /**
     * A failure while building the request is caught here, so a malformed request still reaches
     * the caller as result 1 with no reply instead of throwing on the calling thread.
     */
    private void send(final BaseRequest req, final Object target) {
        Request httpRequest;
        try {
            httpRequest = buildRequest(req);
        } catch (RuntimeException e) {
            AppLog.logMessage("bad request " + req.getCommandId() + ": " + e);
            deliver(target, req, null, 1);
            return;
        }
        // The token actually sent is captured now. A later session-ended reply is then checked
        // against it, not against whatever token is current when the reply arrives.
        final String sentToken = httpRequest.header("accessToken");
        getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure, timeout or cancel is delivered like an empty reply: result 1
                // and no resp.
                AppLog.logMessage("request " + req.getCommandId() + " failed: " + e);
                deliver(target, req, null, 1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body can be read only once; if reading fails, the response is closed and
                    // the caller gets result 1.
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    AppLog.logMessage("reply " + req.getCommandId() + " not read: " + e);
                    response.close();
                    deliver(target, req, null, 1);
                    return;
                }
                // Closing after the read frees the connection for reuse.
                response.close();
                handleReply(target, req, body, sentToken);
            }
        });
    }

    /**
     * result stays 1 unless the parsed reply is a BaseResponse, in which case it becomes ret. An
     * empty body or a dePackage exception leaves resp null (result 1). A parsed object of another
     * type is still delivered as resp, but with result 1.
     */
    private void handleReply(Object target, BaseRequest req, String body, String sentToken) {
        Object resp = null;
        int result = 1;
        if (body != null && body.length() > 0) {
            try {
                resp = req.dePackage(body);
            } catch (RuntimeException e) {
                AppLog.logMessage("reply " + req.getCommandId() + " not parsed: " + e);
            }
        }
        if (resp instanceof BaseResponse) {
            final BaseResponse baseResp = (BaseResponse) resp;
            result = baseResp.getRet();
            // The constant comes first, so a null errcode does not throw.
            if (SESSION_ENDED.equals(baseResp.getErrcode())) {
                sessionEnded(sentToken);
            }
            if (baseResp.getAttach() != null) {
                // This runs on an OkHttp callback thread, so the popup is posted to the main
                // looper.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopupManager.getInstance().showAttach(baseResp.getAttach());
                    }
                });
            }
        }
        deliver(target, req, resp, result);
    }

    /**
     * The server no longer knows the session the request was sent with: unless a new sign-in has
     * replaced it meanwhile, the user counts as signed out, and the main tabs ask them to sign in.
     */
    private static void sessionEnded(String sentToken) {
        MeowApp app = MeowApp.getInstance();
        // Example: a request is sent with token A, then a new sign-in sets token B before the
        // reply arrives. A is not B, so the login type stays. A null sent token, meaning no
        // session header, never signs the user out.
        if (app != null && sentToken != null && sentToken.equals(app.getAccessToken())) {
            AppLog.logMessage("session ended");
            app.setLoginType(0);
        }
    }

    /**
     * what is the command id, or 0 for anything that is not a BaseRequest. resp is stored only
     * when it is Serializable, otherwise the bundle lacks "resp". A target that is neither
     * presenter nor logic receives nothing.
     */
    private void deliver(Object target, Serializable req, Object resp, int result) {
        Message msg = Message.obtain();
        msg.what = req instanceof BaseRequest ? ((BaseRequest) req).getCommandId() : 0;
        Bundle data = new Bundle();
        data.putSerializable("req", req);
        if (resp instanceof Serializable) {
            data.putSerializable("resp", (Serializable) resp);
        }
        data.putInt("result", result);
        msg.setData(data);
        if (target instanceof AsyncPresenter) {
            ((AsyncPresenter) target).sendToAsynThread(msg);
        } else if (target instanceof AsyncHandlerLogic) {
            ((AsyncHandlerLogic) target).sendToAsynThread(msg);
        }
    }

    /**
     * Session headers are set first and the request's own headers after. Because header()
     * replaces, a request-supplied uid, accessToken or deviceId overrides the session value.
     * Method 1 posts; any other value builds a GET. A null entity posts an empty body.
     */
    private Request buildRequest(BaseRequest req) {
        Request.Builder builder = new Request.Builder().url(buildUrl(req));
        addSessionHeaders(builder);
        for (Map.Entry<String, String> header : req.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (req.getMethod() == 1) {
            String contentType = req.getContentType() != null ? req.getContentType() : JSON_TYPE;
            String entity = req.getHttpEntity();
            builder.post(RequestBody.create(MediaType.parse(contentType), entity != null ? entity : ""));
        } else {
            builder.get();
        }
        return builder.build();
    }

    private String buildUrl(BaseRequest req) {
        StringBuilder url = new StringBuilder(req.getUrl());
        for (String[] param : req.getUrlParams()) {
            // Puts ? before the first parameter and & before the rest, or & throughout if the base
            // URL already has a query. For example, base /list with [page,2] and [q,a b] gives
            // /list?page=2&q=a+b. Names are not encoded.
            url.append(url.indexOf("?") < 0 ? '?' : '&');
            url.append(param[0]).append('=').append(encode(param[1]));
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty value. UTF-8 is always supported, so the raw-value fallback is
            // not reached.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The signed-in user's credentials go with every request.
     */
    private void addSessionHeaders(Request.Builder builder) {
        MeowApp app = MeowApp.getInstance();
        // Without an app instance, no session headers are added.
        if (app == null) {
            return;
        }
        putHeader(builder, "uid", app.getUid());
        putHeader(builder, "accessToken", app.getAccessToken());
        putHeader(builder, "deviceId", AppSettings.getDeviceId());
    }

    private static void putHeader(Request.Builder builder, String name, String value) {
        // Null or empty values are skipped, so no blank header is sent.
        if (value != null && value.length() > 0) {
            builder.header(name, value);
        }
    }

    /**
     * Puts the file at the media store under the request's key; what 34 tells the presenter the
     * upload has ended.
     */
    public void requestUploadS3(final UploadS3.UploadRequest req, final AsyncPresenter presenter) {
        // The body streams the file from disk to the media base URL plus the key. Neither session
        // headers nor request headers are added.
        File file = new File(req.getFilePath());
        Request httpRequest = new Request.Builder()
                .url(AppConfig.imageBaseUrl + req.getKey())
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverUpload(presenter, req, 1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any 2xx reply counts as success (0), and its body is ignored. Everything else
                // gives 1.
                int result = response.isSuccessful() ? 0 : 1;
                response.close();
                deliverUpload(presenter, req, result);
            }
        });
    }

    /**
     * Unlike deliver, the bundle carries no "resp".
     */
    private void deliverUpload(AsyncPresenter presenter, UploadS3.UploadRequest req, int result) {
        Message msg = Message.obtain();
        msg.what = 34;
        Bundle data = new Bundle();
        data.putSerializable("req", req);
        data.putInt("result", result);
        msg.setData(data);
        presenter.sendToAsynThread(msg);
    }

    /**
     * Posts the request's files as a multipart form.
     */
    public void buildCashFileFormRequest(UploadApi.FileUploadRequest req, AsyncPresenter presenter) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each map entry becomes one form part named by its key, with the file's own name as
        // filename. All parts share the request's single content type.
        for (Map.Entry<String, File> part : req.getParams().entrySet()) {
            File file = part.getValue();
            form.addFormDataPart(part.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse(req.getContentType()), file));
        }
        // Uses buildUrl and the session headers like send, but the request's getHeaders entries
        // are not applied here.
        Request.Builder builder = new Request.Builder().url(buildUrl(req)).post(form.build());
        addSessionHeaders(builder);
        final Request httpRequest = builder.build();
        // Kept for the same session-ended check as in send.
        final String sentToken = httpRequest.header("accessToken");
        final UploadApi.FileUploadRequest request = req;
        final AsyncPresenter target = presenter;
        getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(target, request, null, 1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    AppLog.logMessage("upload reply not read: " + e);
                    response.close();
                    deliver(target, request, null, 1);
                    return;
                }
                response.close();
                handleReply(target, request, body, sentToken);
            }
        });
    }

    /**
     * Fetches the Cognito identity and token; blocks, so it is called off the main thread.
     */
    public CognitoTokenApi.CognitoCredentials getS3Token() {
        CognitoTokenApi.S3TokenRequest req = new CognitoTokenApi.S3TokenRequest();
        try {
            // execute blocks until the reply. An empty body, an IO error, a parse error or a reply
            // of the wrong type (a ClassCastException) all return null, so callers must handle
            // null.
            Response response = getClient().newCall(buildRequest(req)).execute();
            String body = response.body() != null ? response.body().string() : null;
            response.close();
            if (body == null) {
                return null;
            }
            CognitoTokenApi.CognitoResponse resp = (CognitoTokenApi.CognitoResponse) req.dePackage(body);
            return resp != null ? resp.getCognito() : null;
        } catch (IOException | RuntimeException e) {
            AppLog.logMessage("s3 token failed: " + e);
            return null;
        }
    }

    /**
     * The callback gets the reply as it comes; it writes the file itself.
     */
    public void download(String url, Callback callback) {
        // No session headers are added. The callback receives the raw Response and is responsible
        // for closing it.
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Feeds one packet of the chat channel (or a push message carrying one) into the message
     * pipeline.
     */
    public void reciveWSMessage(String json) {
        // Parsing and routing happen in AsyncMessageManager.
        AsyncMessageManager.dispatchPacket(json);
    }

    /**
     * Cancels every request still running.
     */
    public void release() {
        // Cancels queued and running calls but keeps the client for reuse. Cancelled enqueued
        // calls get onFailure, so their callers still receive result 1.
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
