/*
 * Shows system announcements in list rows, each a SystemAnnouncementListItem that receives its
 * view model through setData.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.SystemAnnViewModel;
import com.prirator.alwaysshow.item.SystemAnnouncementListItem;

import java.util.List;

public class SystemAnnouncementAdapter extends ArrayAdapter<SystemAnnViewModel>
{

	private final SystemAnnouncementFragment owner;

    public SystemAnnouncementAdapter(SystemAnnouncementFragment owner, Context context, List<SystemAnnViewModel> objects) {
        super(context, 0, objects);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast back to SystemAnnouncementListItem, so this adapter must only get
        // back rows it created; a new item is made when none is passed.
        SystemAnnouncementListItem view = (SystemAnnouncementListItem) convertView;
        if(view == null) view = new SystemAnnouncementListItem(getContext());
        
        view.setData(getItem(position));

        return view;
    }
	
}
