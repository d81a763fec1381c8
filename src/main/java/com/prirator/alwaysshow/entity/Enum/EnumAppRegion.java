/*
 * Three region constants, None, Taiwan and China, with no attached values.
 */
package com.prirator.alwaysshow.entity.Enum;

/**
 * APP地域Enum
 */
public enum EnumAppRegion {
    None,
    Taiwan,
    China
}
