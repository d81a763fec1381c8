/*
 * Small working replacement for MultiActionTextView (com.ajra.multiactiontextview), written for
 * this project (not served on Maven Central).
 */
package com.ajra.multiactiontextview;

/**
 * Told when a clickable part of the text is clicked.
 */
public interface MultiActionTextviewClickListener {
    void onTextClick(InputObject part);
}
