package com.prirator.alwaysshow.entity.Enum;

/**
 * 评论点赞状态
 */
public enum MessageAppraise {
    /**
     * Declaration order fixes ordinal(), so inserting a constant shifts later ones.
     */
    None,
    Like,   //喜欢评论
    Hate    //不喜欢评论
}
