package com.prirator.alwaysshow.entity.Enum;

//! 作品的类型
public enum EnumWorksType
{
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    ALL,
    Comic,  //!<漫画
    Illustration,//!<插图
    OriginalNovel,//!<轻小说
    Count
}
