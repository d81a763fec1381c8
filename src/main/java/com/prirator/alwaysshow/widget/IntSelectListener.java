/*
 * Declares a callback that receives one chosen int value; GridChoiceDialog sends it the tapped
 * grid value.
 */
package com.prirator.alwaysshow.widget;

public interface IntSelectListener {
    void onSelected(int value);
}
