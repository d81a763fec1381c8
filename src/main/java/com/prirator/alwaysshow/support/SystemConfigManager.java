/*
 * Holds the app's single system settings object: load reads it from the database and, when none
 * exists, creates and saves defaults; saveSystemConfig writes the held object back.
 * getSystemConfig returns null until load has run.
 */
package com.prirator.alwaysshow.support;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.entity.SystemConfigEntity;

public class SystemConfigManager {

    private SystemConfigEntity config;
    public SystemConfigEntity getSystemConfig() {
        return config;
    }

    public void load(boolean isTraditionalChinese) {
        try {
            config = ManagerHub.getDbManager().getSystemConfig();
            boolean isNew = false;
            if (config == null) {
                config = new SystemConfigEntity();
                isNew = true;
            }
            // New settings get id 1, internal storage, comic night mode on and the other switches
            // off, with the traditional Chinese flag taken from the caller.
            if (isNew) {
                config.setId(1);
                config.isUse3G = false;
                config.isHD = false;
                config.isComicNightMode = true;
                config.storageType = SystemConfigEntity.StorageType.Internal.ordinal();
                config.isNovelNightMode = false;
                config.isTraditionalChinese = isTraditionalChinese;
                ManagerHub.getDbManager().saveSystemConfig(config);
            }
        } catch (DbException ex) {
            // Failure is only printed. If the first read throws, config stays null and
            // getSystemConfig returns null.
            ex.printStackTrace();
        }
    }

    public void saveSystemConfig() {
        ManagerHub.getDbManager().saveSystemConfig(config);
    }
}
