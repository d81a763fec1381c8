/*
 * Three collect states: not logged in, collected, and not collected.
 */
package com.prirator.alwaysshow.entity.Enum;

public enum CollectStatus {
    NotLogin,
    HasCollect,
    UnCollect
}
