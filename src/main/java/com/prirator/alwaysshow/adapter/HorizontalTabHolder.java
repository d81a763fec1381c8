/*
 * Caches the label view of one horizontal tab row for reuse.
 */
package com.prirator.alwaysshow.adapter;

import android.widget.TextView;

class HorizontalTabHolder {
    TextView label;
}
