/*
 * Menu entry with an icon, a title, an optional logo flag and a count badge attached to the icon.
 * init inflates the layout into this item and applies the MainMenuItem styled attributes: title,
 * icon, logo flag, icon and title sizes in pixels, and title colour, each falling back to a
 * resource default. setEnabled switches the title between its configured colour and a light grey,
 * and it clears the badge on every call.
 */
package com.prirator.alwaysshow.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.prirator.alwaysshow.R;

public class MainMenuItem extends LinearLayout {
    private TextView titleText;
    private int iconSize;
    private int titleSize;
    private BadgeView badge;

    private ImageView iconView;

    private ImageView flagView;
    private int titleColor;
    private int disabledColor;

    @TargetApi(11)
    public MainMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    public MainMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MainMenuItem(Context context) {
        super(context);
        // With null attrs and no default style, only the defaults apply: no title, no icon, and no
        // flag.
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_home_main_menu, this);

        titleText = (TextView) findViewById(R.id.item_list_title);
        iconView = (ImageView) findViewById(R.id.item_home_main_menu_icon);

        flagView = (ImageView) findViewById(R.id.item_logo_flag);

        // defStyle is passed as the default style attribute, so theme values under it fill any
        // attributes not set in XML.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MainMenuItem, defStyle, 0);

        int titleRes = typedArray.getResourceId(R.styleable.MainMenuItem_title, 0);
        // A missing title keeps whatever text the layout has, because resource id 0 is skipped.
        if (titleRes != 0) {
            titleText.setText(titleRes);
        }
        int iconSrc = typedArray.getResourceId(R.styleable.MainMenuItem_icon, 0);
        // Icon id 0 clears the image, and the next line hides the view; for example, leaving out
        // the icon attribute gives GONE.
        iconView.setImageResource(iconSrc);
        iconView.setVisibility(iconSrc == 0 ? GONE : VISIBLE);

        flagView.setVisibility(typedArray.getBoolean(R.styleable.MainMenuItem_logoFlag, false) ? VISIBLE : GONE);

        iconSize = typedArray.getDimensionPixelSize(R.styleable.MainMenuItem_iconSize,
                context.getResources().getDimensionPixelSize(R.dimen.size_regular));
        // Makes the icon a square of iconSize pixels, vertically centred.
        iconView.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER_VERTICAL));

        titleSize = typedArray.getDimensionPixelSize(R.styleable.MainMenuItem_titleSize,
                context.getResources().getDimensionPixelSize(R.dimen.text_regular));
        // Uses the pixel unit because getDimensionPixelSize has already converted the dimension,
        // which avoids scaling it a second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        titleColor = typedArray.getColor(R.styleable.MainMenuItem_titleColor, getResources().getColor(R.color.grey));
        // Recycled after the last attribute read; disabledColor comes from resources, not from
        // attributes.
        typedArray.recycle();
        disabledColor = getResources().getColor(R.color.grey_light);
        titleText.setTextColor(titleColor);
        titleText.setEnabled(true);

        // The badge targets the icon view, and setAlert later shows or hides it.
        badge = new BadgeView(getContext(), iconView);
    }

    /**
     * Counts of 100 or more show "99+", e.g. 150 gives "99+" and 42 gives "42"; zero or negative
     * counts hide the badge.
     */
    public void setAlert(int count) {
        if (count > 0) {
            if (count >= 100) {
                badge.setText(String.format("%d+", 99));
            } else {
                badge.setText(String.valueOf(count));
            }
            badge.show();
        } else {
            badge.hide();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleText.setEnabled(enabled);
        if (enabled) {
            titleText.setTextColor(titleColor);
        } else {
            titleText.setTextColor(disabledColor);
        }
        // Every enable or disable call hides the badge through setAlert(0), so callers must set
        // the count again afterwards.
        setAlert(0);
    }

    /**
     * Both overloads replace only the title text and keep its colour and size.
     */
    public void setText(@StringRes int titleRes) {
        titleText.setText(titleRes);
    }

    public void setText(String title) {
        titleText.setText(title);
    }
}
