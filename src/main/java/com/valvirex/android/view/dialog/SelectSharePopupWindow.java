/*
 * Shows a popup with two share choices that forward their clicks to one caller-supplied listener
 * and then close the popup. A tap released above the container view also closes it. The
 * single-argument constructor builds an empty popup with none of this setup.
 */
package com.valvirex.android.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvirex.android.R;

public class SelectSharePopupWindow extends PopupWindow
{

	private View mMenuView;

	public SelectSharePopupWindow(Context c) {
		super(c);
	}

	public SelectSharePopupWindow(final Context context, final View.OnClickListener itemsOnClick)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMenuView = inflater.inflate(R.layout.popup_select_share, null);

		mMenuView.findViewById(R.id.button_select_friend).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The listener runs before dismiss and gets the button view itself, so
						// both choices share one listener and differ only by v.
						itemsOnClick.onClick(v);
						dismiss();
					}
				});
		mMenuView.findViewById(R.id.button_select_circle).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						itemsOnClick.onClick(v);
						dismiss();
					}
				});

		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);

		// A fully transparent background, so only the inflated layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));

		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				// getTop is read again on each event, so the threshold follows the laid-out
				// container; returning true consumes every touch on the root view.
				int height = mMenuView.findViewById(R.id.container_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
