/*
 * Small working replacement for Android-PickerView 1.x (com.bigkoo.pickerview), written for this
 * project (not served on Maven Central).
 */
package com.bigkoo.pickerview;

/**
 * Told which options were picked when the picker is confirmed.
 */
public interface b {
    void a(int options1, int options2, int options3);
}
