/*
 * Small working replacement for Android-PickerView 1.x (com.bigkoo.pickerview), written for this
 * project (not served on Maven Central).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.prirator.alwaysshow.R;

import java.util.ArrayList;

/**
 * A popup that lets the user pick one entry of a list. The content view must hold a NumberPicker
 * R.id.options1 and two buttons: R.id.btnSubmit reports the picked position to the listener and
 * closes the popup, R.id.btnCancel only closes it.
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    private final NumberPicker options1;

    private final View submitButton;

    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Context context, View content) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        options1 = (NumberPicker) content.findViewById(R.id.options1);
        submitButton = content.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        content.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /** Shows the given entries, with the first one picked. */
    public void setPicker(ArrayList<String> optionsItems) {
        // The old names go first: NumberPicker checks them against each new bound.
        options1.setDisplayedValues(null);
        options1.setMinValue(0);
        options1.setMaxValue(Math.max(0, optionsItems.size() - 1));
        if (!optionsItems.isEmpty()) {
            options1.setDisplayedValues(optionsItems.toArray(new String[optionsItems.size()]));
        }
        options1.setWrapSelectorWheel(false);
        options1.setValue(0);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(options1.getValue(), 0, 0);
        }
        dismiss();
    }

    /**
     * Told which options were picked when the picker is confirmed.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
