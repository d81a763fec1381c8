/*
 * A plain string ArrayAdapter for MemberProfileActivity; it adds nothing to ArrayAdapter except a
 * reference to the activity.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

class MemberProfileChoiceAdapter extends ArrayAdapter<String> {
	final MemberProfileActivity activity;
	
	public MemberProfileChoiceAdapter(MemberProfileActivity activity, Context context, int resource,
		int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
		this.activity = activity;
	}

}
