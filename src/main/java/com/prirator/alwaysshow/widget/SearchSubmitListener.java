/*
 * Receives the search text submitted from MainTopBarView's search bar and opens the search results
 * for it, using the top bar's context.
 */
package com.prirator.alwaysshow.widget;

import com.prirator.alwaysshow.MyApplication;

class SearchSubmitListener implements SearchListener {

    final MainTopBarView topBar;

    SearchSubmitListener(MainTopBarView topBar) {
        this.topBar = topBar;
    }

    @Override
    public void accept(String text) {
        MyApplication.openSearchResult(topBar.getContext(), text);
    }
}
