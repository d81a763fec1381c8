package com.prirator.alwaysshow.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Wraps the shared ImageLoader. Until init has run, remote paths and existing local paths
 * display nothing.
 */
public class ImageLoaderHelper {

    // The caching flags are ignored; memory and disk caching are always on.
    private DisplayImageOptions buildDisplayOptions(boolean cacheInMemory, boolean cacheOnDisk, @DrawableRes int defaultImageRes) {
        // The loading placeholder is fixed, while defaultImageRes covers empty URIs and failures.
        // IN_SAMPLE_INT decodes with an integer sample size, and RGB_565 uses two bytes per pixel,
        // which keeps bitmaps small.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(com.prirator.alwaysshow.R.drawable.largeimage_bg)
                .showImageForEmptyUri(defaultImageRes)
                .showImageOnFail(defaultImageRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    private HashMap<String, Bitmap> secondaryBitmapCache = new HashMap<>();

    private void displayImageOrDefault(String imagePath, final ImageView v, boolean cacheInMemory, boolean cacheOnDisk, @DrawableRes int defaultImageRes) {

        String path = imagePath;
        try {
            // An empty path clears the tag so that a later real path for this view is not skipped
            // by the tag check.
            if (Strings.isNullOrEmpty(path)) {
                v.setTag(null);
                v.setImageResource(defaultImageRes);
            } else {
                if (!(path.contains("http")) && !(path.contains("assets://"))) {
                    File f = new File(path);
                    if (!f.exists()) {
                        // The tag is cleared as for an empty path, so the view's next image loads.
                        v.setTag(null);
                        v.setImageResource(defaultImageRes);
                        return;
                    } else {
                        path = getFilePrefix() + path;
                    }
                }
                if (ImageLoader.getInstance().isInited()) {
                    DisplayImageOptions options = buildDisplayOptions(cacheInMemory, cacheOnDisk, defaultImageRes);
                    // Skips reloading when the view was last asked for this same URI, as when a
                    // list row is rebound with the same image. The tag is set after the call so
                    // the next call can compare against it.
                    if ((v.getTag() == null) || (!v.getTag().equals(path))) {
                        ImageLoader.getInstance().displayImage(path, v, options);
                        v.setTag(path);
                    }
                }
            }
        } catch (Exception ignored) {
            // Any exception shows the fallback drawable and leaves the tag as it was.
            v.setImageResource(defaultImageRes);
        }
    }

    /**
     * Prepended to existing local paths to form the URI used for loading and as the cache key.
     */
    public String getFilePrefix() {
        return "file://";
    }

    public void init(Context context) {
        // The guard keeps the first configuration if init is called again.
        if (!ImageLoader.getInstance().isInited()) {
            // Memory cache: up to 2 MB of weakly referenced bitmaps, each at most 480x800, one
            // size per URI. Disk cache: MD5-named files, limited to 10 MB and 100 files. Three
            // threads do the loading.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new WeakMemoryCache())
                    .memoryCacheSize(2 * 1024 * 1024) // 2Mb
                    .memoryCacheExtraOptions(480, 800)
                    .diskCacheExtraOptions(480, 800, null)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(10 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .threadPoolSize(3)
                    .build();

            ImageLoader.getInstance().init(config);
        }
    }

    public void clearImageCache(String path) {
        MemoryCacheUtils.removeFromCache(path, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(path, ImageLoader.getInstance().getDiskCache());
    }

    public void displayImage(String imagePath, ImageView imageView) {
        // Shows logo_placeholder for an empty path, a missing local file or a failed load.
        displayImageOrDefault(imagePath, imageView, true, false, com.prirator.alwaysshow.R.drawable.logo_placeholder);
    }

    /**
     * This differs from displayImage only in the drawable shown for an empty path or a failure.
     */
    public void displayAvatar(String imagePath, ImageView imageView) {
        displayImageOrDefault(imagePath, imageView, true, false, com.prirator.alwaysshow.R.drawable.largeimage_bg);
    }
}
