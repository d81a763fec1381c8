// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.exception;

/**
 * A failed HTTP transfer: an error status from the server or an I/O error.
 */
public class HttpException extends Exception {

    /**
     * Keeps no status code, unlike the library's HttpException, which also carries one readable
     * with getExceptionCode.
     */
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
