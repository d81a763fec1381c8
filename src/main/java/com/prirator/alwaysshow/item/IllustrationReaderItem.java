/*
 * Displays one illustration page: the image, its page number, and an optional description with a
 * marker icon. initView inflates the layout and keeps the system config. Every bind redraws
 * through refresh, which picks the full or lower-resolution URL from the config's isHD flag and
 * colours the description for night or day mode. The description text and the marker appear
 * together, and only when the description is non-empty.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.support.ManagerHub;

public class IllustrationReaderItem extends BaseItem<WorksContentViewModel> {
    private static final String TAG = ChapterItem.class.getSimpleName();
    private ImageView image;
    private TextView pageText;
    private TextView descriptionText;
    private ImageView descriptionMark;
    private SystemConfigEntity config;
    /**
     * Index 0 is the night-mode text colour and index 1 the day colour; refresh picks one by
     * isComicNightMode. This field is initialized after initView runs, but only refresh reads it.
     */
    private final int[] nightModeColors = {R.color.comic_night_mode_text_night, R.color.comic_night_mode_text_day};

    public IllustrationReaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IllustrationReaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IllustrationReaderItem(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        View convertView = LayoutInflater.
                from(getContext()).
                inflate(R.layout.item_reader_illustration, null);
        addView(convertView);

        image = (ImageView) convertView.findViewById(R.id.item_reader_comic_image);
        pageText = (TextView) convertView.findViewById(R.id.item_reader_comic_page);
        descriptionText = (TextView) convertView.findViewById(R.id.item_reader_illustration_description);
        descriptionMark = (ImageView) convertView.findViewById(R.id.item_reader_illustration_desc_mark);
        config = ManagerHub.getSystemConfigManager().getSystemConfig();
    }

    public void setImageSize(int imageWidth, int height) {
        // No gravity is given here, so the image takes the FrameLayout's default top-start
        // position.
        image.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, height));
    }

    @Override
    public void bind(int position, WorksContentViewModel data) {
        super.bind(position, data);
        refresh();
    }

    @Override
    public void refresh() {
        if (config.isHD) {
            ManagerHub.getImageLoaderHelper()
                    .displayImage(this.data.ContentUrl, image);
        } else {
            ManagerHub.getImageLoaderHelper()
                    .displayImage(this.data.ContentUrl_lower, image);
        }

        // The getColor overload that takes a theme exists from API 23, so older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            descriptionText.setTextColor(getResources().getColor(
                    config.isComicNightMode ? nightModeColors[0] : nightModeColors[1],
                    null));
        } else {
            descriptionText.setTextColor(getResources().getColor(
                    config.isComicNightMode ? nightModeColors[0] : nightModeColors[1]));
        }
        pageText.setText(String.valueOf(position));

        descriptionText.setText(this.data.Description);
        // Null and empty both count as no description; for example, "" hides both the text and the
        // marker.
        descriptionText.setVisibility(
                Strings.isNullOrEmpty(this.data.Description) ? GONE : VISIBLE);
        descriptionMark.setVisibility(
                !Strings.isNullOrEmpty(this.data.Description) ? VISIBLE : GONE);
    }
}
