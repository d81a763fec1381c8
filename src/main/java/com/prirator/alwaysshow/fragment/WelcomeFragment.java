/*
 * One page of the welcome sequence, showing the image for imageIndex and, when showEnterButton is
 * set, a button that enters the app. newInstance writes both values straight into the new
 * fragment's fields, and initViews reads them when the view is built. Tapping the button saves the
 * last version for the current locale, starts MainActivity and finishes the hosting activity.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.prirator.alwaysshow.MainActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.BitmapUtils;
import com.prirator.alwaysshow.util.LocaleUtils;

public class WelcomeFragment extends Fragment
{
	private ImageView imageView;
	private Button enterButton;

	private int imageIndex = 0;
	private boolean showEnterButton = false;

	public static WelcomeFragment newInstance(Context context, int imageIndex, boolean showEnterButton)
	{
		WelcomeFragment fragment = (WelcomeFragment) Fragment.instantiate(context, WelcomeFragment.class.getName(), null);
		fragment.imageIndex = imageIndex;
		fragment.showEnterButton = showEnterButton;
		return fragment;
	}

	private void refreshState()
	{
	}

	private void initViews(View root)
	{
		imageView = (ImageView) root.findViewById(R.id.horizontal_image);
		enterButton = (Button) root.findViewById(R.id.enter_button);
		// INVISIBLE rather than GONE, so the hidden button still takes its space and the image
		// keeps the same layout on every page.
		enterButton.setVisibility(showEnterButton ? View.VISIBLE : View.INVISIBLE);
		enterButton.setOnClickListener(new WelcomeClickListener(this));
		imageView.setImageBitmap(BitmapUtils.resourceToBitmap(getActivity(), imageIndex));
	}
	
	final void enterApp()
	{
	    // Saving comes before starting MainActivity. Finishing the host afterwards removes the
	    // welcome screen from the back stack, so Back does not return to it.
	    ManagerHub.getDbManager().saveLastVersion(getActivity().getApplicationContext(), LocaleUtils.getLocale(getActivity()));
		startActivity(new Intent(getActivity(), MainActivity.class));
		getActivity().finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frame_welcome, null);
		initViews(view);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// refreshState runs only when the fragment becomes visible again, as well as on every
		// resume.
		if (!hidden)
		{
			refreshState();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshState();
	}
}
