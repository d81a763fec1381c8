/*
 * Binds activity announcement view models to list rows. Each row shows the item's picture, loaded
 * through the shared image loader, its title, and a read mark looked up in the local database by
 * item id. Rows are recycled through convertView, so every view field is set again on each call.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.ActivityAnnViewModel;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.List;

public class ActivityAnnouncementAdapter extends ArrayAdapter<ActivityAnnViewModel>{

	private final ActivityAnnFragment owner;

	public ActivityAnnouncementAdapter(ActivityAnnFragment owner, Context context, List<ActivityAnnViewModel> objects) {
		super(context, 0, objects);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null)
		{
			// A row is inflated only when none is recycled; passing parent with false gives it
			// proper layout params without attaching it.
			view = LayoutInflater.from(getContext()).inflate(R.layout.content_announcement_item, parent, false);
		}
		ImageView image = (ImageView)view.findViewById(R.id.content_article_image);
		TextView text   = (TextView)view.findViewById(R.id.content_article_text);
		ImageView readmark   = (ImageView)view.findViewById(R.id.content_article_readmark);

		ActivityAnnViewModel item = getItem(position);

		ManagerHub.getImageLoaderHelper().displayImage(item.PictureUrl, image);
		text.setText(item.Title);
		// A database failure leaves this false, so the row shows the unread mark; INVISIBLE rather
		// than GONE keeps the mark's space in the layout.
		boolean alreadyRead = false;
		try {
			alreadyRead = ManagerHub.getDbManager().isActivityAnnRead(item.Id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		readmark.setVisibility(alreadyRead?View.INVISIBLE:View.VISIBLE);
		return view;
	}

}
