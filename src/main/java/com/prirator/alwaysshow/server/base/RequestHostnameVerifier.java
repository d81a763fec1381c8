/*
 * Hostname check for HTTPS. It does not use the hostname argument; it verifies the session against
 * queue.host with the platform's default verifier.
 */
package com.prirator.alwaysshow.server.base;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class RequestHostnameVerifier implements HostnameVerifier {
    final RequestQueue queue;
    RequestHostnameVerifier(RequestQueue queue){
        this.queue=queue;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        HostnameVerifier hv =
                HttpsURLConnection.getDefaultHostnameVerifier();
        return hv.verify(queue.host, session);
    }
}
