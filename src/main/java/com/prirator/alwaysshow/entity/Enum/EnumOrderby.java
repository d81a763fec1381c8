package com.prirator.alwaysshow.entity.Enum;

//! 排序规则的枚举
public enum EnumOrderby
{
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    None,
    Id,//id排序
    UpdateTime,//更新时间排序
    Max
}
