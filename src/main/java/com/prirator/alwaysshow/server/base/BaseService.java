/*
 * Base class for the server services. init builds a RequestQueue with one worker, and that queue
 * hands raw responses to a ResponseParser bound to a Handler. The request methods queue JSON, text
 * or byte bodies on the queue, and each request is wrapped in an ErrorHandlingCallback. init must
 * run before any request method, because those methods use context and requestQueue. Text
 * requests, byte requests and base-URL JSON requests need baseUrl; while it is null they call
 * MyApplication.fetchAppConfig with a retry listener that queues the request later. The form-part
 * and header helpers let subclasses build multipart and JSON requests that carry the token as a
 * Bearer header.
 */
package com.prirator.alwaysshow.server.base;

import android.content.Context;
import android.os.Handler;

import com.google.common.base.Strings;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.server.base.entity.ErrorCodeResponse;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;
import com.prirator.alwaysshow.util.ImageData;
import com.prirator.alwaysshow.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有Service Class需继承此Class
 */
public abstract class BaseService {
    private static final String tag = BaseService.class.getSimpleName();
    public String baseUrl;
    protected String pathPrefix;
    protected Context context;
    protected RequestQueue requestQueue;
    /**
     * Starts as an empty string rather than null, so the header builders can concatenate it;
     * jsonHeaders leaves out Authorization while it is empty.
     */
    public String token = "";
    /**
     * ResponseParser treats a 400 on any path containing this string as a token request and parses
     * its body as ErrorResponse. Subclasses can override the string.
     */
    protected String getTokenName() {
        return "Token";
    }

    protected void init(Context context,String certAsset, String pathPrefix, String host,int connectTimeout,int readTimeout) {
        this.context = context;
        this.pathPrefix = pathPrefix;

        // The no-argument Handler binds to the Looper of the thread calling init, so init needs a
        // Looper thread, and every parsed result is delivered on that thread. The worker count is
        // fixed at 1 here.
        requestQueue = new RequestQueue(context,certAsset,host, new ResponseParser(this,new Handler()) ,1,connectTimeout,readTimeout);
        requestQueue.startWorkers();
    }

    /**
     * ErrorHandlingCallback calls this for a 401 before the caller's callback gets the error.
     * Subclasses can replace the default login prompt.
     */
    protected void onUnauthorized(ErrorCodeResponse response) {
        MyApplication.showLoginPrompt(context);
    }

    //sends a JSON request to pathPrefix + path
    protected <T> void requestJson(HttpMethod method, String path, Map<String, String> headers, IHttpRequest data, Type responseType, boolean isCached, boolean keepShowing, ResultCallback<T> callback) {
        // Unlike the other request methods, this one prefixes pathPrefix and never waits for
        // baseUrl.
        String fullPath = pathPrefix + path;
        // Without a network the request is never queued. Status 666 sends the error down
        // ErrorHandlingCallback's network branch rather than straight to the caller's callback.
        if(!NetworkUtils.checkNetwork(context,false,null)){
            new ErrorHandlingCallback<>(this, path, callback).onError(666, null,"No NetWork");
            return;
        }
        requestQueue.addJsonRequest(method, fullPath, headers, data, responseType, keepShowing, new ErrorHandlingCallback(this, path, callback));
    }

    //sends a text request to baseUrl + path, fetching the config first while baseUrl is unknown
    protected <T> void requestText(HttpMethod method, String path, Map<String, String> headers, String data, Type responseType, boolean isCached, boolean keepShowing, ResultCallback<T> callback) {
        if(!NetworkUtils.checkNetwork(context,false,null)){
            new ErrorHandlingCallback<>(this, path, callback).onError(666, null,"No NetWork");
            return;
        }

        // The retry listener keeps every argument so the same request can be queued once the
        // config fetch reports back. It reads baseUrl only at that moment.
        if(baseUrl==null){
            MyApplication.fetchAppConfig(new TextRequestRetry(this, path, method, headers, data, responseType, keepShowing, callback));
        }else {
            String fullPath = baseUrl + path;
            requestQueue.addTextRequest(method, fullPath, headers, data, responseType, keepShowing, new ErrorHandlingCallback(this, path, callback));
        }
    }

    //sends a binary request to baseUrl + path, fetching the config first while baseUrl is unknown
    protected <T> void requestBytes(HttpMethod method, String path, Map<String, String> headers, byte[] data, Type responseType, boolean isCached, boolean keepShowing, ResultCallback<T> callback) {
        if(!NetworkUtils.checkNetwork(context,false,null)){
            new ErrorHandlingCallback<>(this, path, callback).onError(666, null,"No NetWork");
            return;
        }

        if(baseUrl==null){
            MyApplication.fetchAppConfig(new ByteRequestRetry(this, path, method, headers, data, responseType, keepShowing, callback));
        }else {
            String fullPath = baseUrl + path;
            requestQueue.addBytesRequest(method, fullPath, headers, data, responseType, keepShowing, new ErrorHandlingCallback(this, path, callback));
        }
    }

    public void setToken(String token){
        this.token=token;
    }

    /**
     * The int is always rendered, so a value of 0 becomes "0" and still yields a part, unlike a
     * null or empty String value.
     */
    protected byte[] buildIntFormPart(String boundary,String name, int value) throws UnsupportedEncodingException {
        return buildTextFormPart(boundary,name, String.valueOf(value));
    }

    /**
     * A null image gives an empty array, so callers can concatenate parts unconditionally. The
     * file data gets no trailing CRLF: the leading "\r\n" of the next file part or of
     * buildFormEnd ends it.
     */
    protected byte[] buildFilePart(String boundary, String name, ImageData image) throws IOException {
        byte[] bdata;
        if (image != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n--" + boundary + "\r\n");
            sb.append("Content-Disposition: form-data; Name=\"").append(name).append("\"; filename=\"" + image.name + "\"\r\n");
            sb.append("Content-Type: " + image.mimeType + "\r\n");
            sb.append("\r\n");

            ByteArrayOutputStream bos=new ByteArrayOutputStream();
            bos.write(sb.toString().getBytes("UTF-8"));
            bos.write(image.data);
            bdata=bos.toByteArray();
        } else {
            bdata = new byte[0];
        }
        return bdata;
    }

    protected byte[] buildTextFormPart(String boundary,String name, String value) throws UnsupportedEncodingException {
        byte[] bdata;
        // A null or empty value produces no bytes, so optional fields drop out of the form.
        // Example: boundary b, name n and value 1 give "--b", CRLF, the Content-Disposition line
        // with name="n", CRLF, an empty line, then "1" and CRLF.
        if (value!=null&&!value.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append("\r\n");
            sb.append("\r\n");
            sb.append(value).append("\r\n");
            bdata = sb.toString().getBytes("UTF-8");
        } else {
            bdata = new byte[0];
        }

        return bdata;
    }

    //sends a JSON request to baseUrl + path, fetching the config first while baseUrl is unknown
    protected <T> void requestJsonWithBase(HttpMethod method, String path, Map<String, String> headers, IHttpRequest data, Type responseType, boolean isCached, boolean keepShowing, ResultCallback<T> callback) {
        if(!NetworkUtils.checkNetwork(context,false,null)){
            new ErrorHandlingCallback<>(this, path, callback).onError(666, null,"No NetWork");
            return;
        }

        if(baseUrl==null){
            MyApplication.fetchAppConfig(new JsonRequestRetry(this, path, method, headers, data, responseType, keepShowing, callback));
        }else {
            String fullPath = baseUrl + path;
            requestQueue.addJsonRequest(method, fullPath, headers, data, responseType, keepShowing, new ErrorHandlingCallback(this, path, callback));
        }
    }

    /**
     * Produces CRLF followed by --boundary--. The leading CRLF ends the data of the last file
     * part.
     */
    protected byte[] buildFormEnd(String boundary) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("\r\n").append("--" + boundary + "--");
        return sb.toString().getBytes("UTF-8");
    }

    protected Map<String, String> multipartHeaders(String boundary){
        Map<String, String> result = new HashMap<>();
        result.put("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Unlike jsonHeaders, this adds the Authorization header even when token is empty.
        result.put("Authorization","Bearer "+ token);
        return result;
    }

    public String getToken() {
        return token;
    }

    protected Map<String, String> jsonHeaders(){
        Map<String, String> result = new HashMap<>();
        result.put("Content-Type","application/json; charset=utf-8");
        // With an empty token, the request goes out with no Authorization header.
        if(!Strings.isNullOrEmpty(token)){
            result.put("Authorization","Bearer "+token);
        }
        return result;
    }
}
