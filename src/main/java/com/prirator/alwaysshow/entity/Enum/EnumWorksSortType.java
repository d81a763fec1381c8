/*
 * Eight work sort constants, with None first and Sort last, carrying no values.
 */
package com.prirator.alwaysshow.entity.Enum;

//! 排序类型的枚举
public enum EnumWorksSortType
{
    None,
    CreateTime,
    UpdateTime,
    ReadCount,
    Popular,
    MessageCount,
    CollectCount,
    Sort
}
