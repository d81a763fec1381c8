package com.prirator.alwaysshow.widget;

/**
 * Single-method callback that receives one string value.
 */
public interface StringCallback2 {
    void accept(String data);
}
