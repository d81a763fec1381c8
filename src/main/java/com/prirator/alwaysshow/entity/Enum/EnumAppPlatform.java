/*
 * Three platform constants, None, Android and IOS, with no attached values.
 */
package com.prirator.alwaysshow.entity.Enum;

/**
 * APP平台Enum
 */
public enum EnumAppPlatform {
    None,
    Android,
    IOS
}
