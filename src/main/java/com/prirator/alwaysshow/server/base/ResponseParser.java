/*
 * Turns a worker's raw HttpResponse into an entity and a message chosen by status, then posts a
 * ResultDeliveryTask to the Handler given at construction. A 200 body becomes responseType through
 * Gson, or stays raw text when responseType is String. 400, 401 and 403 each get their own error
 * shape. Other statuses keep the body, or parse it as an ErrorCodeResponse when it starts like a
 * JSON object.
 */
package com.prirator.alwaysshow.server.base;

import android.os.Handler;

import com.google.gson.Gson;
import com.prirator.alwaysshow.event.EmptyHolder;
import com.prirator.alwaysshow.server.base.entity.ErrorCodeResponse;
import com.prirator.alwaysshow.server.base.entity.ErrorResponse;
import com.prirator.alwaysshow.server.base.entity.MultipleErrorCodeResponse;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.EventDispatcher;
import com.prirator.alwaysshow.util.GsonUtils;

import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

class ResponseParser implements RawResponseHandler {
    private final Executor executor;
    final BaseService owner;
    public ResponseParser(BaseService owner,Handler handler){
        this.owner=owner;
        executor=new HandlerExecutor(this,owner,handler);
    }

    @Override
    public void onResponse(QueuedRequest request,HttpResponse response) {
        Object entity;
        String message="";
        String path=request.path;

        // Builds a new Gson for each response.
        Gson gson = GsonUtils.createGson();
        if (response.status == HttpURLConnection.HTTP_OK) {
            // String responses skip Gson, so plain-text bodies pass through unchanged.
            if (request.responseType == String.class) {
                entity = response.body;
            } else {
                entity = gson.fromJson(response.body, request.responseType);
            }
        } else if (response.status == HttpURLConnection.HTTP_BAD_REQUEST) {
            MultipleErrorCodeResponse error = gson.fromJson(response.body, MultipleErrorCodeResponse.class);
            entity=error;
            // A 400 on a token path has a different shape, so the body is parsed again as
            // ErrorResponse, and that result replaces the first parse.
            if(path.contains(owner.getTokenName())){
                ErrorResponse tokenError = gson.fromJson(response.body, ErrorResponse.class);
                entity=tokenError;
                if (entity!=null) {
                    message=tokenError.error_description;
                } else {
                    message = response.body;
                    Logger.error(message);
                }
            }else {
                if (entity!=null && error.Message!=null) {
                    StringBuilder sb=new StringBuilder();
                    // Each message gets its own line: messages a and b give a, newline, b,
                    // newline.
                    for (int i=0;i<error.Message.size();i++){
                        sb.append(error.Message.get(i)).append("\n");

                    }
                    message=sb.toString();
                } else {
                    // With no parsed body or message list, the HTTP reason phrase from
                    // response.message is used.
                    message = response.message;
                }
            }
        } else if (response.status == HttpURLConnection.HTTP_FORBIDDEN ){
            // A 403 posts an EmptyHolder event and delivers no entity.
            EventDispatcher.getDefault().post(new EmptyHolder());
            entity = null;
            message = response.message;
        } else if (response.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            ErrorCodeResponse error = gson.fromJson(response.body, ErrorCodeResponse.class);
            entity = error;
            // A 401 body is expected to be JSON; the error message is taken from it. An empty body
            // gives no entity, and the raw body becomes the message.
            message = error != null ? error.Message : response.body;
        } else if (response.status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            entity = response.body;
            message = response.body;
        } else if (response.status == 667) {
            entity = response.body;
            message = response.message;
        } else if (response.status == 666) {
            entity = response.body;
            message = response.body;
        } else if (response.body.startsWith("{")) {
            ErrorCodeResponse err = gson.fromJson(response.body, ErrorCodeResponse.class);
            entity = err;
            message = err.Message;
        } else  {
            entity = response.body;
            message = response.body;
        }
        // Delivery happens on the Handler's thread, not the worker's.
        executor.execute(new ResultDeliveryTask(this,response,request,entity,message));
    }
}
