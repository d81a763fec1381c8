/*
 * Displays one comic page image with its page number. initView inflates the layout and caches the
 * system config once. bind skips redrawing when it is given the same data object as before.
 * refresh loads the full or lower-resolution URL depending on the config's isHD flag.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.support.ManagerHub;

public class ComicReaderItem extends BaseItem<WorksContentViewModel> {
    private static final String TAG = ChapterItem.class.getSimpleName();
    private ImageView image;
    private TextView pageText;
    private SystemConfigEntity config;

    public ComicReaderItem(Context context) {
        super(context);
    }

    public ComicReaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ComicReaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_reader_comic, null);
        addView(convertView);

        image = (ImageView) convertView.findViewById(R.id.item_reader_comic_image);
        pageText = (TextView) convertView.findViewById(R.id.item_reader_comic_page);
        // Fetched once here; refresh reads isHD from this stored object on every call.
        config = ManagerHub.getSystemConfigManager().getSystemConfig();
    }

    public void setImageSize(int imageWidth, int height) {
        // Sizes the image to the given pixel width and height and centres it in this FrameLayout.
        image.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, height, Gravity.CENTER));
    }


    @Override
    public void bind(int position, WorksContentViewModel data) {

        // This is a reference comparison. Binding the same model again skips super.bind and the
        // image reload, so a new position with the same object leaves the page number unchanged.
        if (this.data != data) {
            super.bind(position, data);
            refresh();
        }
    }

    @Override
    public void refresh() {

        if (config.isHD) {
            ManagerHub.getImageLoaderHelper().displayImage(data.ContentUrl, image);
        } else {
            ManagerHub.getImageLoaderHelper().displayImage(data.ContentUrl_lower, image);
        }
        // Shows the raw position, so position 0 shows "0".
        pageText.setText(String.valueOf(position));
    }
}
