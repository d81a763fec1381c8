package com.prirator.alwaysshow.entity;

import android.content.pm.ActivityInfo;

import java.util.Date;

public class SystemConfigEntity extends EntityBase {
    public static final int[] SCROLL_VELOCITIES = {0,3,6,9,12,15};
    public static final int[] FONT_SIZES = {16,18,20,22,24};
    /**
     * Index 1 selects 18 from FONT_SIZES. Valid indices run from 0 to 4.
     */
    public static final int DEFAULT_FONT_SIZE_INDEX = 1;

    public boolean isUse3G = false;
    public boolean isHD = false;
    public boolean isTraditionalChinese = false;
    public boolean isNotification = true;
    public int storageType = StorageType.Internal.ordinal();
    public boolean isComicNightMode = true;
    public boolean isNovelNightMode = false;
    public int currentFontSize = 0;
    public int currentScrollVelocityIndex = 0;
    public int readerOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Set to the epoch start, so any real open date compares later.
     */
    public Date lastOpenDate = new Date(0);
    public Date currentOpenDate = new Date(0);

    /**
     * Declaration order fixes the ordinals as Internal 0 and External 1. The storageType default is the
     * ordinal of Internal, so reordering changes its meaning.
     */
    public enum StorageType {
        Internal,
        External;
    }
}
