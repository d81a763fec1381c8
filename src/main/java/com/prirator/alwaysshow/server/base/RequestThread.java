/*
 * Worker thread that takes requests one at a time from a shared blocking queue and sends each over
 * HTTPS. run takes a request, and sendRequest configures the connection with the RequestQueue's
 * SSL factory and hostname verifier, writes any body and passes the reply stream to readResponse.
 * Any exception goes to handleError instead. Both paths remove the request from the RequestQueue
 * before handing an HttpResponse to the callback. The loop stops only when cancel has set the flag
 * and then interrupted the thread.
 */
package com.prirator.alwaysshow.server.base;

import android.os.Process;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.prirator.alwaysshow.util.GsonUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import javax.net.ssl.HttpsURLConnection;

public class RequestThread extends Thread {
    private static final String className = RequestThread.class.getSimpleName();

    private final BlockingQueue<QueuedRequest> requestQueue;
    /**
     * Supplies the SSL socket factory and hostname verifier for each connection, and is told
     * through removeRequest when a request is finished.
     */
    private RequestQueue securityProvider;
    /**
     * Passed straight to setConnectTimeout and setReadTimeout, so both timeouts are in
     * milliseconds.
     */
    private int connectTimeout;
    private int readTimeout;
    private RawResponseHandler callback;

    /**
     * Volatile because cancel writes it from another thread while run reads it.
     */
    private volatile boolean cancelled = false;

    public RequestThread(BlockingQueue<QueuedRequest> requestQueue, RequestQueue securityProvider,
                         RawResponseHandler callback, int connectTimeout, int readTimeout) {
        this.requestQueue = requestQueue;
        this.securityProvider = securityProvider;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.callback = callback;
    }

    /**
     * Reports a failure with the given code and the exception's message, which may be null.
     */
    private void handleError(int errorCode, QueuedRequest request, Exception ex) {
        ex.printStackTrace();
        securityProvider.removeRequest(request);
        HttpResponse response = new HttpResponse(errorCode, ex.getMessage());
        callback.onResponse(request, response);
    }

    /**
     * Picks the charset, reads the whole stream into memory and delivers both the raw bytes and
     * the decoded text. Every case falls back to UTF-8 except application/json with a charset
     * parameter.
     */
    private void readResponse(int statusCode, String contentType,
                              QueuedRequest request, InputStream inputStream) throws IOException {
        securityProvider.removeRequest(request);
        String bodyCharSet;
        if (contentType == null) {
            bodyCharSet = "UTF-8";
        } else {
            if (contentType.contains("application/json")) {
                int charsetIndex = contentType.indexOf("charset=");
                if (charsetIndex < 0) {
                    // no charset given, fall back to the default
                    bodyCharSet = "UTF-8";
                } else {
                    // Keeps everything after "charset=", so "application/json; charset=utf-16"
                    // gives "utf-16", which then becomes UTF-16LE. The check is exact, so "UTF-16"
                    // is left as is.
                    bodyCharSet = contentType.substring(charsetIndex).replace("charset=", "");
                    if (bodyCharSet.equals("utf-16")) {
                        bodyCharSet = "UTF-16LE";
                    }
                }
            } else if (contentType.contains("multipart/form-data")) {
                bodyCharSet = "UTF-8";
            } else if (contentType.contains("text/html")) {
                bodyCharSet = "UTF-8";
            } else {
                bodyCharSet = "UTF-8";
            }
        }

        String bodyString = "";
        byte[] body = org.apache.commons.io.IOUtils.toByteArray(inputStream);

        if (body != null) {
            bodyString = new String(body, bodyCharSet);
        }

        HttpResponse response = new HttpResponse(statusCode, bodyCharSet, body, bodyString);
        callback.onResponse(request, response);
    }

    private void sendRequest(QueuedRequest request) {
        try {
            // A URL that does not open an HttpsURLConnection fails the cast below and is reported
            // through handleError as 400.
            URL url = new URL(request.path);
            HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
            httpsConn.setSSLSocketFactory(securityProvider.createSslSocketFactory());
            httpsConn.setHostnameVerifier(securityProvider.getHostnameVerifier());
            httpsConn.setRequestMethod(request.method.toString());
            httpsConn.setUseCaches(false);
            httpsConn.setDoInput(true);
            httpsConn.setConnectTimeout(connectTimeout);
            httpsConn.setReadTimeout(readTimeout);
            // A GET carries no body; setting output on it would send it as a POST.
            if (request.method != HttpMethod.GET) {
                httpsConn.setDoOutput(true);
            }
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    httpsConn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // JSONObject and Text requests overwrite request.body; other types send whatever body
            // was already set.
            if (request.type == RequestBodyType.JSONObject) {
                Gson gson = GsonUtils.createGson();
                String requestTxt = gson.toJson(request.request);
                request.body = requestTxt.getBytes("UTF-8");
                LogUtils.i("[" + request.path + "] ="+ requestTxt);
            } else if (request.type == RequestBodyType.Text) {
                request.body = request.text.getBytes("UTF-8");
            }

            // Only non-GET requests enable output, so a GET never writes its body even when one
            // was prepared.
            if (request.body != null && httpsConn.getDoOutput()) {
                DataOutputStream dos = new DataOutputStream(httpsConn.getOutputStream());
                dos.write(request.body);
                dos.close();
            }

            // Sends the request and blocks until the status line arrives or a timeout passes.
            int statusCode = httpsConn.getResponseCode();

            if (statusCode == HttpsURLConnection.HTTP_OK) {
                InputStream inputStream = httpsConn.getInputStream();
                readResponse(statusCode, httpsConn.getHeaderField("Content-Type"), request, inputStream);
            } else {
                // For error statuses the body comes on the error stream; when that is null, the
                // normal input stream is used. Non-200 replies still reach readResponse with their
                // real status.
                InputStream inputStream = httpsConn.getErrorStream();
                if (inputStream == null){
                    inputStream = httpsConn.getInputStream();
                }
                readResponse(statusCode, httpsConn.getHeaderField("Content-Type"), request, inputStream);
            }
        } catch (Exception ex) {
            // Every failure, including timeouts and an unsupported charset name, is reported as
            // 400.
            handleError(HttpsURLConnection.HTTP_BAD_REQUEST, request, ex);
        }
    }

    /**
     * Sets the flag before interrupting so that the InterruptedException handlers in run see it
     * and exit.
     */
    public void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        // Lowers this thread to Android's background priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            QueuedRequest request;
            try {
                // Blocks until a request is queued; an interrupt without cancel only returns to
                // waiting.
                request = requestQueue.take();
            } catch (InterruptedException e) {
                if (cancelled) {
                    return;
                }
                continue;
            }
            if (request != null) {
                sendRequest(request);
            }
            try {
                // Consecutive requests start at least 500 ms apart; an interrupt here without
                // cancel only cuts the pause short.
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (cancelled) {
                    return;
                }
            }
        }
    }
}
