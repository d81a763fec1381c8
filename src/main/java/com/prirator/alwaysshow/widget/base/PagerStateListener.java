/*
 * Empty interface; it declares no methods or constants.
 */
package com.prirator.alwaysshow.widget.base;

interface PagerStateListener {
}
