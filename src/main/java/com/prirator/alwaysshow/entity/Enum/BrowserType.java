/*
 * Declares nine browser kinds, from IE to Others, as plain constants without values.
 */
package com.prirator.alwaysshow.entity.Enum;

public enum BrowserType {
    IE,
    Chrome,
    Baidu,
    ThreeSixty,
    FireFox,
    Safari,
    IOS,
    Android,
    Others
}
