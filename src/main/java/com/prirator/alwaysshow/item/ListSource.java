/*
 * Four constants, Relation, Collection, Update and Search, that label a list's source.
 */
package com.prirator.alwaysshow.item;

public enum ListSource {
	Relation, Collection, Update, Search
}
