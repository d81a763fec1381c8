/*
 * Supplies reader pages to the list in ScrollableListFragment, making or reusing one
 * IllustrationReaderItem per row. Each row is sized before it is bound. The image size is read
 * from the text of the page's URL and scaled to the list's current width, and the scaled height
 * becomes the image height. When the list holds a single page, that row is also stretched to fill
 * at least the list's original height.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.item.IllustrationReaderItem;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.BitmapUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.List;

class ContentAdapter extends ArrayAdapter<WorksContentViewModel>
{
    final ScrollableListFragment fragment;

    public ContentAdapter(ScrollableListFragment host, Context context, List<WorksContentViewModel> objects)
    {
        super(context, 0, objects);
        this.fragment = host;
    }

    private void sizeItem(IllustrationReaderItem item, WorksContentViewModel page)
    {
        // Uses the HD URL or the lower URL depending on the HD setting, then scales to the
        // current list width.
        PointF displaySize = ViewUtils.scaleToWidth(
                ManagerHub.getSystemConfigManager().getSystemConfig().isHD ? BitmapUtils.parseSizeFromText(page.ContentUrl) : BitmapUtils
                        .parseSizeFromText(page.ContentUrl_lower), fragment.listView.getRefreshableView().getWidth());
        // Only the scaled height is taken from the computed size, truncated to an int; the width
        // argument is always -1.
        item.setImageSize(-1, (int) displaySize.y);
        // With exactly one page, the row's own height is forced. For a list whose original height
        // is 1200, an image scaled to 1500 gets MATCH_PARENT, while one scaled to 800 gets a row
        // 1200 tall. The lone page therefore never renders shorter than the list.
        if (getCount() == 1)
        {
            if (displaySize.y > fragment.listView.getRefreshableView().getOriHeight())
            {
                item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            }
            else
            {
                item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, fragment.listView
                        .getRefreshableView().getOriHeight()));
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A non-null convertView is a row this adapter made earlier, so it is cast back and
        // reused. Sizing runs on every call, before bind, so a reused row is resized for its new
        // page.
        IllustrationReaderItem root = (IllustrationReaderItem) convertView;
        WorksContentViewModel page = getItem(position);
        if (convertView == null)
        {
            root = new IllustrationReaderItem(getContext());
        }
        sizeItem(root, page);
        root.bind(position, page);
        return root;
    }

}
