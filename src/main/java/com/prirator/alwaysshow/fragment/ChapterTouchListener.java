/*
 * Turns raw touches on the chapter WebView into taps. A down starts a pending tap at that point,
 * moving more than 50 pixels away cancels it, and an up while it is still pending calls onTapAt.
 */
package com.prirator.alwaysshow.fragment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class ChapterTouchListener implements View.OnTouchListener{

	private final ChapterWebFragment owner;

    public ChapterTouchListener(ChapterWebFragment owner){
    	this.owner = owner;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.touchPending = true;
			owner.touchDownPoint = new PointF(event.getX(), event.getY());
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(owner.touchPending)
			{
				owner.onTapAt(event.getX(), event.getY());
			}
			owner.touchPending = false;
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if(owner.distance(new PointF(event.getX(), event.getY()), owner.touchDownPoint) > 50)
			{
				owner.touchPending = false;
			}
		}
		// Returning false lets the WebView still receive every event, so it can scroll.
		return false;
	}
}
