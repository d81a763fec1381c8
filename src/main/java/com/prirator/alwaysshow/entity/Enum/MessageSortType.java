/*
 * Two message sort orders, New2Old and Old2New, with no attached values.
 */
package com.prirator.alwaysshow.entity.Enum;

public enum MessageSortType {
    New2Old,
    Old2New
}
