/*
 * Three recommendation constants, None, All and WorksType, without values.
 */
package com.prirator.alwaysshow.entity.Enum;

//! 推荐的类型
public enum RecommendType
{
    None,
    All,
    WorksType
}
