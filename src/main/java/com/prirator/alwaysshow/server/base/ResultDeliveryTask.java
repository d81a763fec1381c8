/*
 * Runnable that hands one parsed result to the request's ResponseCallback on the Handler thread.
 * For 200 it calls onSuccess with the raw body and the entity; otherwise it calls onError with
 * status, entity and message.
 */
package com.prirator.alwaysshow.server.base;

import java.net.HttpURLConnection;

class ResultDeliveryTask implements Runnable {
    final ResponseParser dispatcher;
    final HttpResponse response;
    final QueuedRequest request;
    final Object result;
    final String message;

    ResultDeliveryTask(ResponseParser dispatcher,HttpResponse response,QueuedRequest request,Object result,String message){
        this.dispatcher=dispatcher;
        this.response=response;
        this.request=request;
        this.result=result;
        this.message=message;
    }

    @Override
    public void run() {
        if(response.status==HttpURLConnection.HTTP_OK){
            request.callback.onSuccess(response.body,result);
        }else {
            request.callback.onError(response.status,result,message);
        }
    }
}
