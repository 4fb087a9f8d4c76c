/*
 * A toolbar with a title and two icons, set up from XML attributes. The constructor reads the
 * title and the two visibility flags before calling initViews, because initViews uses those fields
 * to set the title text and hide icons.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;

public class MainPageToolbar extends RelativeLayout {

	private ImageView notificationIcon;
	private ImageView moreIcon;
	private TextView titleView;
	private Context context;

	private String title;

	private boolean showNotification;

	private boolean showMore;

	public MainPageToolbar(Context context) {
		// Passes null attributes, so the title stays unset and both icons stay visible.
		this(context,null);

	}


	public MainPageToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Styleable index 2 is the title, 0 the more-icon flag and 1 the notification flag; both
		// flags default to true, so an icon is hidden only when its attribute is set to false.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainPageToolbar);
		title = a.getString(2);
		showMore = a.getBoolean(0,true);
		showNotification = a.getBoolean(1,true);
		a.recycle();
		initViews();


	}

	private void initViews() {
		View root = inflate(context,R.layout.main_page_toolbar,this);
		titleView = (TextView) root.findViewById(R.id.main_page_title);
		notificationIcon = (ImageView) root.findViewById(R.id.main_page_notification);
		moreIcon = (ImageView) root.findViewById(R.id.action_item_more);
		// A null title leaves whatever text the layout itself sets.
		if (title != null) {
			titleView.setText(title);
		}

		if (!showNotification) {
			notificationIcon.setVisibility(GONE);
		}

		if (!showMore) {
			moreIcon.setVisibility(GONE);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

}
