/*
 * Declares a callback that receives one string result through onResult.
 */
package com.prirator.alwaysshow.widget;

public interface StringCallback {
    void onResult(String text);
}
