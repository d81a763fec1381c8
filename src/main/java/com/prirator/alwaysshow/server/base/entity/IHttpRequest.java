package com.prirator.alwaysshow.server.base.entity;

/**
 * Empty marker interface, implemented by request bodies and also by several reply and error
 * classes.
 */
public interface IHttpRequest {
}
