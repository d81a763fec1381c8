/*
 * Small working replacement for MultiActionTextView (com.ajra.multiactiontextview), written for
 * this project (not served on Maven Central).
 */
package com.ajra.multiactiontextview;

import android.text.SpannableStringBuilder;

/**
 * One clickable part of a text: the span [start, end) in a builder, the listener a click is
 * reported to, and an operation type that tells the listener which part was clicked.
 */
public class InputObject {
    int startSpan;

    int endSpan;

    SpannableStringBuilder stringBuilder;

    MultiActionTextviewClickListener listener;

    private int operationType;

    /** Sets the first character of the part (inclusive). */
    public void setStartSpan(int start) {
        startSpan = start;
    }

    /** Sets the end of the part (exclusive). */
    public void setEndSpan(int end) {
        endSpan = end;
    }

    /** Sets the text that holds the part. */
    public void setStringBuilder(SpannableStringBuilder builder) {
        stringBuilder = builder;
    }

    /** Sets the listener a click on the part is reported to. */
    public void setMultiActionTextviewClickListener(MultiActionTextviewClickListener clickListener) {
        listener = clickListener;
    }

    /** Sets the operation type handed back to the listener. */
    public void setOperationType(int type) {
        operationType = type;
    }

    /** Returns the operation type. */
    public int getOperationType() {
        return operationType;
    }
}
