/*
 * A one-method callback, so a lambda can serve as the search bar's submit handler.
 */
package com.prirator.alwaysshow.widget;

/**
 * Receives the keyword submitted in a SearchBarView.
 */
public interface SearchListener {
    void accept(String keyword);
}
