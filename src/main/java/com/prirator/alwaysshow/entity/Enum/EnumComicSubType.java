package com.prirator.alwaysshow.entity.Enum;

/**
 * 目前支持的标签列表
 */
public enum EnumComicSubType {
    /**
     * Each tag is one bit, so tags can be OR'd together, e.g. Funny|Love = 4|8 = 12.
     */
    None(0),
    Passion(1 << 1),//热血
    Funny(1 << 2),//搞笑
    Love(1 << 3),//恋爱
    Motion(1 << 4),//运动
    ScienceFiction(1 << 5),//科幻
    Reasoning(1 << 6),//推理
    Fantasy(1 << 7),//奇幻
    Horror(1 << 8),//恐怖
    Short(1 << 9),//短漫
    FanFiction(1 << 10),//二次
    Slash(1 << 11),//耽美/百合
    Other(1 << 12),
    /**
     * 1 << 13 = 8192, the bit just above Other.
     */
    Max(1 << 13);


    private int index;

    EnumComicSubType(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
