/*
 * Plain holder filled by BitmapUtils.compressBitmap; all fields are public and unchecked.
 */
package com.prirator.alwaysshow.util;

/**
 * An image ready for upload: its file name and MIME type for the multipart header, and the
 * encoded bytes.
 */
public class ImageData {
    public String name;
    public String mimeType;
    public byte[] data;
}
