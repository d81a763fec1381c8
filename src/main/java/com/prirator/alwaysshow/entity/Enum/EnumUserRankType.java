package com.prirator.alwaysshow.entity.Enum;

//! 用户排名类型的枚举
public enum EnumUserRankType
{
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    None,
    PopularWriter,//!< 人气作者排名
    SuperFans//!< 超级粉丝排名
}
