/*
 * Title bar with a left icon, title text and a menu button. When inflated from XML, its icon and
 * title come from the TitleBarView styled attributes. setTitle later replaces the text, shows or
 * hides the menu, and sets the ActionCallback that menu taps reach.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;

public class TitleBarView extends RelativeLayout implements View.OnClickListener{
	private int leftIconRes;
	private int titleRes;
	private ImageView leftIcon;
	private TextView titleView;
	private ImageButton menuButton;
	private String title;
	private ActionCallback listener;

	public TitleBarView(Context context) {
		super(context);
		initView(context, null, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		// The TypedArray is recycled right after both resource ids are read; a missing attribute
		// gives 0.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarView, defStyle, 0);

		leftIconRes = typedArray.getResourceId(R.styleable.TitleBarView_leftIcon, 0);
		titleRes = typedArray.getResourceId(R.styleable.TitleBarView_title, 0);
		typedArray.recycle();
		LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this);
		leftIcon = (ImageView) findViewById(R.id.titleLeftIcon);
		titleView = (TextView) findViewById(R.id.titleText);
		menuButton = (ImageButton) findViewById(R.id.titleMenuButton);
		menuButton.setOnClickListener(this);
		leftIcon.setImageResource(leftIconRes);
		// A title id of 0 leaves the layout's own text in place.
		if(titleRes != 0) {
			titleView.setText(titleRes);
		}
	}

	public void reset(){

	}

	/**
	 * Each call replaces the listener, so passing null stops menu taps from going anywhere; a
	 * hidden menu is INVISIBLE and keeps its space.
	 */
	public void setTitle(String text, boolean hasMenu, ActionCallback listener){
		this.title = text;
		titleView.setText(text);
		if(hasMenu){
			menuButton.setVisibility(View.VISIBLE);
		}else{
			menuButton.setVisibility(View.INVISIBLE);
		}
		this.listener = listener;
	}

	/**
	 * Returns only text given to setTitle; a title from XML attributes is not stored here, so this
	 * is null until setTitle runs.
	 */
	public String getTitle(){
		return title;
	}

	@Override
	public void onClick(View v) {
		if(v == menuButton){
			if(listener != null){
				listener.onAction();
			}
		}
	}
}
