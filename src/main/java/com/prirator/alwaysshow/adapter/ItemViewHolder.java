/*
 * Caches the title and cover image views of one cover row.
 */
package com.prirator.alwaysshow.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView title;
    ImageView coverImage;
}
