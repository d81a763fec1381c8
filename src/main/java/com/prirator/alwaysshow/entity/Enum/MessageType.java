package com.prirator.alwaysshow.entity.Enum;

/**
 * 消息类型.
 */
public enum MessageType {
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    Personal, //个人信息
    Works, //作品信息
    Chapter //章节信息
}
