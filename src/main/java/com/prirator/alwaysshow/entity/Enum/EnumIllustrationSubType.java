/*
 * Each tag owns one distinct bit from 1 << 1 up; None is 0 and Max is 16, and index() returns the
 * value.
 */
package com.prirator.alwaysshow.entity.Enum;

/**
 * 目前支持的标签列表
 */
public enum EnumIllustrationSubType {

    None(0),

    Picture(1 << 1),//画师
    Design(1 << 2),//设计
    Other(1 << 3),//其他
    Max(1 << 4);

    private int index;

    EnumIllustrationSubType(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
