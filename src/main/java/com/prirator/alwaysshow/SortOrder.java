package com.prirator.alwaysshow;

// 排序的顺序
enum SortOrder {
    // 降序（从新到旧）
    new2old,
    // 升序（从旧到新）
    old2new
}
