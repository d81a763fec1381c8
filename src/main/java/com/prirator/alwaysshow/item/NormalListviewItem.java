/*
 * A single-text list row whose text color shows two flags, selected and enabled. setSelectedState
 * and setEnable each store their flag and recolor the text at once. Selected takes priority over
 * enabled, so a row that is both selected and disabled still shows the main color.
 */
package com.prirator.alwaysshow.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;

public class NormalListviewItem extends LinearLayout{
	private static final String TAG = NormalListviewItem.class.getSimpleName();
	
	private View rootView;
	private TextView textView;
	private boolean selected = false;
	private boolean enabled = true;
	
	public NormalListviewItem(Context context) {
		super(context);
		initView();
	}

	public NormalListviewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public NormalListviewItem(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a parent, so the layout params on the layout's root are not applied;
		// addView then gives it default LinearLayout params.
		rootView = inflater.inflate(R.layout.item_normal_list, null);
		addView(rootView);
		textView = (TextView)rootView.findViewById(R.id.tv_normal);
	}

    /**
     * Priority order: selected gives the main color, otherwise enabled gives the dark color,
     * otherwise gray.
     */
    private void updateTextColor(){
        if(selected){
        	textView.setTextColor(getContext().getResources().getColor(R.color.main));
        } else if(enabled){
        	textView.setTextColor(getContext().getResources().getColor(R.color.text_dark));
        } else {
        	textView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
        }
    }

	/**
	 * This changes only the text color, not the View's own enabled state or its clickability.
	 */
	public void setEnable(boolean enabled){
        this.enabled = enabled;
        updateTextColor();
    }

	public void setSelectedState(boolean selected) {
		// super.setSelected also updates the View's selected state, which it passes down to its
		// children, so selector drawables in the row follow the same flag.
		super.setSelected(selected);
		this.selected = selected;
		updateTextColor();
	}
    
    public void setText(String text){
    	textView.setText(text);
    }
}
