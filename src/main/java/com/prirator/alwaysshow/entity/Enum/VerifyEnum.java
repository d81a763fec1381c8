package com.prirator.alwaysshow.entity.Enum;

//! 校验信息Enum
public enum VerifyEnum {
    /**
     * Start/End constants mark ranges: indexes 4 to 9 and 12 to 19 are unused.
     */
    None(0),
    NotInVerify(1),
    CannotSendVerifyStart(2),       //不能发起审批 开始
    FirstVerify(3),
    CannotSendVerifyEnd(10),        //不能发起审批 结束
    RejectChapter(11),           //章节被驳回

    /**
     * Visible statuses are the indexes strictly between 20 and 24, that is 21 to 23.
     */
    IsVisibleStart(20),             //可见状态 开始
    OK(21),
    EditCover(22),
    RejectCover(23),                 //封面被驳回
    IsVisibleEnd(24),               //可见状态 结束
    ;

    private final int index;

    private VerifyEnum(final int index) {
       this.index = index;
    }

    public int index() {
        return index;
    }
}
