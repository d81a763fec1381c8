/*
 * Result of one HTTP exchange. The status-and-message constructor leaves body null and the other
 * leaves message null; ResponseParser reads whichever field its status branch needs.
 */
package com.prirator.alwaysshow.server.base;

public class HttpResponse {
	
    public int status;
    public String charset;

    public byte[] data;
    public String body;
    public String message;

    public HttpResponse(int statusCode, String responseMessage) {
        this.status = statusCode;
        this.message = responseMessage;
    }

    public HttpResponse(int statusCode, String charset, byte[] data, String body) {
        this.status = statusCode;
        this.charset = charset;
        this.data = data;
        this.body = body;
    }
}
