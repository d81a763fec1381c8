/*
 * A priority queue of pending requests drained by RequestThread workers, which hand raw responses
 * to the RawResponseHandler. Each add method builds a QueuedRequest for one body type and enqueues
 * it. A LoadingState(true) event is posted while any queued request is urgent, and removeRequest
 * posts LoadingState(false) once the queue is empty. The class also supplies the SSL socket
 * factory built from the certificate asset and the hostname verifier bound to host.
 */
package com.prirator.alwaysshow.server.base;

import android.content.Context;

import com.prirator.alwaysshow.event.LoadingState;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;
import com.prirator.alwaysshow.util.EventDispatcher;
import com.prirator.alwaysshow.util.Stopwatch;

import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class RequestQueue {

    private final PriorityBlockingQueue<QueuedRequest> queue;
    private AtomicInteger sequence=new AtomicInteger();
    private RequestThread[] workers;
    private Context context;
    private String certAsset;
    /**
     * Package-private so RequestHostnameVerifier can read it.
     */
    String host;
    /**
     * Built with this before the constructor body runs; the verifier reads host only later, at
     * verification time.
     */
    private HostnameVerifier hostnameVerifier=new RequestHostnameVerifier(this);
    private RawResponseHandler responseHandler;
    private int connectTimeout;
    private int readTimeout;

    public RequestQueue(Context context,String certAsset,String host, RawResponseHandler responseHandler, int workerCount,int connectTimeout, int readTimeout){
        this.context=context;
        this.certAsset=certAsset;
        this.host=host;
        this.responseHandler=responseHandler;
        this.connectTimeout=connectTimeout;
        this.readTimeout=readTimeout;
        // Only the slots are allocated here; startWorkers creates the threads.
        workers=new RequestThread[workerCount];
        queue=new PriorityBlockingQueue<>();
    }

    private void stopWorkers(){
        for(int i=0;i<workers.length;i++){
            if(workers[i]!=null){
                workers[i].cancel();
            }
        }
    }

    private boolean hasUrgentRequest(){
        for (QueuedRequest request:queue){
            if(request.urgent){
                return true;
            }
        }
        return false;
    }

    public void startWorkers() {
        // Cancels any workers left from an earlier call before replacing them.
        stopWorkers();

        for(int i = 0; i< workers.length; i++){
            // All workers share one queue, so with more than one worker, requests are taken in
            // priority order but can run at the same time.
            RequestThread worker = new RequestThread(queue,this,responseHandler,connectTimeout,readTimeout);
            workers[i] = worker;
            worker.start();
        }
    }

    public void removeRequest(QueuedRequest request) {
        // The remove and the empty check run under the queue's monitor, the same lock the add
        // methods hold, so no add can slip in between them.
        synchronized (queue) {
            queue.remove(request);
            if(queue.size()==0){
                // Any removal that empties the queue posts the loading-off event, even if no
                // urgent request was ever queued.
                EventDispatcher.getDefault().post(new LoadingState(false));
            }
        }
    }

    public void addJsonRequest(HttpMethod method, String path, Map<String, String> headers, IHttpRequest data, Type responseType, boolean urgent, ResponseCallback callback){
        QueuedRequest request = new QueuedRequest();
        request.type= RequestBodyType.JSONObject;
        request.path = path;
        request.method = method;
        request.request = data;
        request.headers = headers;
        request.callback= callback;
        request.responseType=responseType;
        request.urgent=urgent;
        // The add and the urgent scan share one lock, so the event reflects the queue right after
        // this add. While an urgent request is waiting, even a non-urgent add posts
        // LoadingState(true) again.
        synchronized (queue){
            queue.add(request);
            if(hasUrgentRequest()) {
                EventDispatcher.getDefault().post(new LoadingState(true));
            }
        }
    }

    public void addTextRequest(HttpMethod method, String path, Map<String, String> headers, String data, Type responseType, boolean urgent, ResponseCallback callback){
        QueuedRequest request = new QueuedRequest();
        request.type= RequestBodyType.Text;
        request.path = path;
        request.method = method;
        request.text = data;
        request.headers = headers;
        request.callback= callback;
        request.responseType=responseType;
        request.urgent=urgent;
        // The stopwatch times only the enqueue, not the network call.
        Stopwatch.start("ConnectionQueue add");
        synchronized (queue) {
            queue.add(request);
            if (hasUrgentRequest()) {
                EventDispatcher.getDefault().post(new LoadingState(true));
            }
        }
        Stopwatch.stop("ConnectionQueue add");
    }

    public void addBytesRequest(HttpMethod method, String path, Map<String, String> headers, byte[] data, Type responseType, boolean urgent, ResponseCallback callback){
        QueuedRequest request = new QueuedRequest();
        request.type= RequestBodyType.ByteArray;
        request.path = path;
        request.method = method;
        request.body = data;
        request.headers = headers;
        request.callback= callback;
        request.responseType=responseType;
        request.urgent=urgent;
        synchronized (queue) {
            queue.add(request);
            if (hasUrgentRequest()) {
                EventDispatcher.getDefault().post(new LoadingState(true));
            }
        }
    }

    public SSLSocketFactory createSslSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        // Builds a new factory from the certificate asset on every call.
        return SslHelper.createSslSocketFactory(context,certAsset);
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }
}
