/*
 * Class with no members, so its instances carry nothing but their type.
 */
package com.prirator.alwaysshow.event;

public class EmptyHolder {
}
