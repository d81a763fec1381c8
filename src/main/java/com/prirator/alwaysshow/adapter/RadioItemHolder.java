/*
 * Groups a radio button with its title text view so both can be reached through one object.
 */
package com.prirator.alwaysshow.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

class RadioItemHolder {
    RadioButton radioButton;
    TextView titleView;
}
