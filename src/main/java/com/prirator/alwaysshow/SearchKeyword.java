/*
 * Wraps one search text in a Serializable object so it can be passed around whole.
 */
package com.prirator.alwaysshow;

import java.io.Serializable;

/**
 * Serializable holder; text stays null until a caller assigns it.
 */
public class SearchKeyword implements Serializable {
    public String text;
}
