// The small working replacement for the app's server, written for this project: one page or text of a chapter.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

/**
 * One content item of a chapter: an image page (Width x Height in Color) for comics and
 * illustrations, or a text (Text, read from TextFile when loaded) for novels. The file names served
 * for it carry the page number and, for images, the size, e.g. p2_600x900.png; the low-resolution
 * copy is half the size.
 */
public class Content {
    public int Width;
    public int Height;
    public String Color = "#CCCCCC";
    public String Description;
    /** Path below the data directory, e.g. novel/1003-01.txt. */
    public String TextFile;
    public String Text;
    public Date CreateTime;
    public Date UpdateTime;

    public boolean isText() {
        return Text != null;
    }

    /**
     * The file name of the item at index (0-based) in its chapter.
     */
    public String fileName(int index, boolean lower) {
        if (isText()) {
            if (TextFile != null) {
                return TextFile.substring(TextFile.lastIndexOf('/') + 1);
            }
            return "c" + (index + 1) + ".txt";
        }
        return "p" + (index + 1) + "_" + width(lower) + "x" + height(lower) + ".png";
    }

    public int width(boolean lower) {
        return lower ? Math.max(1, Width / 2) : Width;
    }

    public int height(boolean lower) {
        return lower ? Math.max(1, Height / 2) : Height;
    }
}
