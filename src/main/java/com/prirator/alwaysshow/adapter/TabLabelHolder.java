/*
 * Caches the label view of one tab row for TabLabelAdapter.
 */
package com.prirator.alwaysshow.adapter;

import android.widget.TextView;

class TabLabelHolder {
    TextView label;
}
