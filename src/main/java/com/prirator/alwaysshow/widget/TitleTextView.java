/*
 * Row with an optional icon, a title and an optional go-to arrow. The XML attributes give the
 * icon, title and go-to flag, and they are applied through the same public setters callers use
 * later. Views are therefore hidden or shown the same way whether set from attributes or from
 * code.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;

public class TitleTextView extends RelativeLayout {
	private int iconRes;
	private boolean goTo;
	private int titleRes;
	private int subtitleRes;
	private ImageView iconView;
	private TextView titleView;
	private String titleText;
	private ImageView goToIcon;

	public TitleTextView(Context context) {
		super(context);
		initView(null, 0);
	}

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs, 0);
	}

	public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs, defStyle);
	}

	private void initView(AttributeSet attrs, int defStyle) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleTextView, defStyle, 0);

		// Inflating with this view as root returns this view itself, so top finds the children
		// just attached.
		View top = LayoutInflater.from(getContext()).inflate(R.layout.title_text_view, this);

		iconRes = typedArray.getResourceId(R.styleable.TitleTextView_icon, 0);
		goTo = typedArray.getBoolean(R.styleable.TitleTextView_isGoTo, false);
		titleRes = typedArray.getResourceId(R.styleable.TitleTextView_title, 0);
		subtitleRes = typedArray.getResourceId(R.styleable.TitleTextView_title, 0);
		typedArray.recycle();

		iconView = (ImageView) top.findViewById(R.id.titleTextIcon);
		titleView = (TextView) top.findViewById(R.id.titleTextView);
		goToIcon = (ImageView) top.findViewById(R.id.titleTextGotoIcon);

		setIconRes(iconRes);
		setTitle(titleRes);
		setIsGoTo(goTo);
	}

	/**
	 * A 0 id hides the icon with GONE, removing its space; any other id shows it.
	 */
	public void setIconRes(@DrawableRes int iconRes) {
		this.iconRes = iconRes;
		iconView.setImageResource(this.iconRes);
		iconView.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
	}

	public void setIsGoTo(boolean goTo) {
		this.goTo = goTo;
		goToIcon.setVisibility(this.goTo ? View.VISIBLE : View.GONE);
	}

	public void setTextColor(int color) {
		titleView.setTextColor(color);
	}

	/**
	 * TextView.setTextSize(float) treats the value as scaled pixels, so 14 means 14sp.
	 */
	public void setTextSize(int textSize) {
		titleView.setTextSize(textSize);
	}

	public void setTitle(@StringRes int titleRes) {
		this.titleRes = titleRes;
		// 0 clears the text instead of looking up a resource.
		if (this.titleRes == 0) {
			titleView.setText("");
		} else {
			titleView.setText(this.titleRes);
		}
	}

	/**
	 * Stores the text apart from titleRes, which keeps whatever value it last had.
	 */
	public void setTitle(String text) {
		this.titleText = text;
		titleView.setText(titleText);
	}
}
