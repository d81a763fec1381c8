/*
 * Consumes every long click on the chapter view by returning true, so no default long-press
 * handling runs.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

public class ChapterLongClickListener implements View.OnLongClickListener{

	private final ChapterWebFragment owner;

    public ChapterLongClickListener(ChapterWebFragment owner){
    	this.owner = owner;
    }
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
