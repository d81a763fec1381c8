/*
 * Collects the chapter text, title, colour and size through setters, then renders them all at once
 * in toHtml. The setters may be called in any order, and called again before rendering. Until a
 * setter runs, the page gets black 18-pixel text with an empty title and empty content.
 */
package com.prirator.alwaysshow.util;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Builds the HTML page a novel chapter is shown in: the title, then the chapter text with its
 * line breaks kept, in the chosen text colour and size.
 */
public class ArticleHtmlBuilder {
    private String content = "";
    private String title = "";
    private int textColor = 0xFF000000;
    private int textSize = 18;

    /**
     * The chapter file's bytes, read in the given encoding.
     */
    public void setContent(ByteBuffer bytes, String encoding) {
        // duplicate() lets decoding move its own position, so the caller's buffer stays where it
        // was and can be decoded again; an unknown encoding name makes Charset.forName throw.
        content = Charset.forName(encoding).decode(bytes.duplicate()).toString();
    }

    /**
     * An ARGB colour; the alpha is not used.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * In pixels.
     */
    public void setTextSize(int size) {
        textSize = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toHtml() {
        // Drops the alpha byte and prints six hex digits: 0xFF336699 gives #336699.
        String color = String.format("#%06X", textColor & 0xFFFFFF);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head>");
        html.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
        html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>");
        html.append("<style>body{color:").append(color)
                .append(";font-size:").append(textSize).append("px;line-height:1.6;word-wrap:break-word;}")
                .append("h1{font-size:").append(textSize + 4).append("px;text-align:center;}</style>");
        html.append("</head><body>");
        html.append("<h1>").append(TextUtils.htmlEncode(title == null ? "" : title)).append("</h1>");
        // \r\n is replaced first so a Windows line break does not become two paragraphs; split
        // drops trailing empty lines, and empty content still gives one empty paragraph.
        String[] lines = content.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        for (String line : lines) {
            html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
        }
        html.append("</body></html>");
        return html.toString();
    }
}
