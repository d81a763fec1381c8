/*
 * Small working replacement for MultiActionTextView (com.ajra.multiactiontextview), written for
 * this project (not served on Maven Central).
 */
package com.ajra.multiactiontextview;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes parts of one text clickable, each part reporting to its own listener.
 */
public class MultiActionTextView {

    /** Marks the part's span in its text as a link; a click reports the part to its listener. */
    public static void addActionOnTextViewWithLink(InputObject part) {
        part.stringBuilder.setSpan(new PartSpan(part), part.startSpan, part.endSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Shows the text in the view with clickable links drawn in the given colour. */
    public static void setSpannableText(TextView textView, SpannableStringBuilder text, int linkColor) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text, TextView.BufferType.SPANNABLE);
        textView.setLinkTextColor(linkColor);
    }

    /** The link span of one part. */
    static class PartSpan extends ClickableSpan {
        final InputObject part;

        PartSpan(InputObject part) {
            this.part = part;
        }

        @Override
        public void onClick(View widget) {
            part.listener.onTextClick(part);
        }
    }
}
