package com.prirator.alwaysshow.entity.Enum;

/**
 * 章节状态的枚举
 */
public enum EnumChapterStatus {
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    Normal,   //正常状态
    Closed,   //屏蔽
    ReView,     //审核中
    Max
}
