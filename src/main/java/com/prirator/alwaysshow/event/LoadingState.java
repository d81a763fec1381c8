/*
 * Loading flag, set by the constructor, plus default title and message text.
 */
package com.prirator.alwaysshow.event;

public class LoadingState {
	public boolean loading = false;
	public String title = "Loading...";
	public String message = "Please wait...";

	public LoadingState(boolean loading) {
		this.loading = loading;
	}
}
