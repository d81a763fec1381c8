/*
 * Declares a class with no members of its own.
 */
package com.prirator.alwaysshow;

class EmptyHolder {
}
