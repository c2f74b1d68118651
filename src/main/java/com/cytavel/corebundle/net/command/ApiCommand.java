/*
 * The work runs on a shared cached thread pool, and the result comes back through a Handler on the
 * main looper. The owner is checked only when the result is delivered, so a request already
 * started still runs to the end. load() turns the reply into a code, a message and data, then
 * wraps them in a Runnable. onLoaded is a hook that lets a subclass act on successful data before
 * the callback sees it.
 */
package com.cytavel.corebundle.net.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cytavel.bike.R;
import com.cytavel.common.log.Logger;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.environmentbundle.EnvConfig;
import com.cytavel.util.json.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A built request. execute() posts it as JSON to the API URL on a background thread; the answer,
 * {"code":0,"msg":"","data":...}, reaches the callback on the main thread unless its owner has
 * been destroyed by then. A request that gets no readable answer fails with code -1.
 */
public class ApiCommand<T> {
    /**
     * Shared by every command; a cached pool starts a new thread when none is idle, so requests
     * made at the same time do not wait on each other.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final Context context;
    private final ApiRequest<?> request;
    private final Class<T> dataClazz;
    private final ApiCallback<T> callback;

    public ApiCommand(Context context, ApiRequest<?> request, Class<T> dataClazz, ApiCallback<T> callback) {
        this.context = context;
        this.request = request;
        this.dataClazz = dataClazz;
        this.callback = callback;
    }

    public void execute() {
        // Bound to the main looper, so execute() may be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Runnable delivery = load();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery rather than at start, so an owner destroyed while
                        // the request ran gets no callback at all.
                        if (!callback.isDestroy()) {
                            delivery.run();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the background thread: asks the server and returns the delivery of its answer.
     */
    protected Runnable load() {
        // These defaults stand when posting or parsing throws: code -1, the network-error string
        // and no data.
        int code = -1;
        String msg = context.getString(R.string.api_network_error);
        T data = null;
        try {
            // The reply is read as a plain Map first, so code and msg are taken before the data is
            // given its type.
            Map<?, ?> answer = JsonUtils.fromJson(post(JsonUtils.toJson(request)), Map.class);
            // A missing code throws a NullPointerException, which is caught below, so the failure
            // defaults stand.
            code = ((Number) answer.get("code")).intValue();
            msg = (String) answer.get("msg");
            if (code == 0 && dataClazz != null) {
                // The data is serialised again and parsed into dataClazz; with no data class, a
                // success delivers null.
                data = JsonUtils.fromJson(JsonUtils.toJson(answer.get("data")), dataClazz);
            }
            // Runs on the background thread before the delivery is built, so a subclass's work is
            // done before the callback runs.
            if (code == 0) {
                onLoaded(data);
            }
        } catch (Exception e) {
            Logger.e("api " + request.getAction() + " failed", e);
        }
        Logger.debug("api " + request.getAction() + " -> " + code + " " + msg);
        final int answerCode = code;
        final String answerMsg = msg;
        final T answerData = data;
        // The final copies carry the values across to the main thread.
        return new Runnable() {
            @Override
            public void run() {
                if (answerCode == 0) {
                    callback.onApiSuccess(answerData);
                } else {
                    callback.onFailed(answerCode, answerMsg);
                }
            }
        };
    }

    /**
     * Runs on the background thread with the data of a successful answer, before its delivery.
     */
    protected void onLoaded(T data) {
    }

    private static String post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(EnvConfig.getApiUrl()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // 15 s to connect and 30 s to read; a timeout throws and ends as the -1 failure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // getInputStream throws for an HTTP error status, which also ends as the -1 failure.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            // Runs whether or not reading succeeded.
            connection.disconnect();
        }
        return bytes.toString("UTF-8");
    }
}
