/*
 * Callback receiving the VersionCheckResult of a client version check.
 */
package com.prirator.alwaysshow;

public interface VersionCheckListener {
	
	void onVersionChecked(VersionCheckResult result);

}
