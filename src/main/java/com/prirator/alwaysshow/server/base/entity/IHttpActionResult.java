package com.prirator.alwaysshow.server.base.entity;

/**
 * Empty marker interface; its shown implementers hold server replies such as announcement lists.
 */
public interface IHttpActionResult {
}
