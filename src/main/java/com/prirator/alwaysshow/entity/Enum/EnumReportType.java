/*
 * Pairs each report reason with a fixed int from 0 to 7, read through index(); Nine holds 0.
 */
package com.prirator.alwaysshow.entity.Enum;

public enum EnumReportType {
    Nine(0),
    //垃圾
    Trash(1),
    //推广广告
    Advertisement(2),
    //色情低俗
    Porn(3),
    //人身攻击
    PersonalAttack(4),
    //政治因素
    Politics(5),
    //侵犯隐私
    Privacy(6),
    //其他
    Other(7);

    private int mIndex;

    EnumReportType(int index) {
        mIndex = index;
    }

    public int index() {
        return mIndex;
    }
}
