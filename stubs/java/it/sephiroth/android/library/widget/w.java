/*
 * Small working replacement for HListView (it.sephiroth.android.library.widget), written for this
 * project (not served on Maven Central).
 */
package it.sephiroth.android.library.widget;

import android.view.View;

/**
 * Told when an item of an AdapterView is clicked.
 */
public interface w {
    void a(AdapterView<?> parent, View view, int position, long id);
}
