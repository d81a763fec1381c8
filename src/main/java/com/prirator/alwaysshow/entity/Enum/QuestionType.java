/*
 * Nine question categories, from Register to Others, as plain constants.
 */
package com.prirator.alwaysshow.entity.Enum;

/**
 * 问题类型
 */
public enum QuestionType {
    Register,
    Login,
    Member,
    Author,
    Website,
    PubWork,
    PubChapter,
    Read,
    Others
}
