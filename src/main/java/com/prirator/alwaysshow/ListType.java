/*
 * Which filter the list screen has open: none, work types, or rank spans.
 */
package com.prirator.alwaysshow;

enum ListType {
    Normal, WorkType, RankType
}
