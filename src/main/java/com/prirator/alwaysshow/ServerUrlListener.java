/*
 * Receives the outcome of the server version check: success, or failure with its message.
 */
package com.prirator.alwaysshow;

public interface ServerUrlListener {

	void onVersionOk();

	void onVersionError(Object errorMsg);

}
