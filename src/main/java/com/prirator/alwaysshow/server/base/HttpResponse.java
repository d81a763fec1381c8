package com.prirator.alwaysshow.server.base;

public class HttpResponse {
	
    public int status;
    public String contentType;

    public byte[] data;
    public String body;
    public String message;

    /**
     * For responses with no body; body and data stay null.
     */
    public HttpResponse(int statusCode, String responseMessage) {
        this.status = statusCode;
        this.message = responseMessage;
    }

    /**
     * Full response; message stays null here.
     */
    public HttpResponse(int statusCode, String contentType, byte[] data, String body) {
        this.status = statusCode;
        this.contentType = contentType;
        this.data = data;
        this.body = body;
    }
}
