/*
 * Receives a result Intent; PhotoPicker calls it with picked or cropped images.
 */
package com.prirator.alwaysshow.support;

import android.content.Intent;

public interface IntentCallback {
    void onIntentReceived(Intent intent);
}
