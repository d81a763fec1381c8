package com.prirator.alwaysshow.entity.Enum;

//! 作品排名类型的枚举
public enum EnumWorkRankType
{
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    None,
    Read,//!< 按照阅读数排名
    Message//!< 按照评论数排名
}
