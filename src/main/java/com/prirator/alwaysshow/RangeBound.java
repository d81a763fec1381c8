/*
 * Marks which end of a chapter range a picker selection sets.
 */
package com.prirator.alwaysshow;

// 表示范围的端点值
enum RangeBound {
    Start, End
}
