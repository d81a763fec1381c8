/*
 * Outcomes of a client version check; ClientVersionCallback reports RightVersion and ServerError.
 */
package com.prirator.alwaysshow;

public enum VersionCheckResult {
	RightVersion, CancelUpdateResult, ServerError
}
