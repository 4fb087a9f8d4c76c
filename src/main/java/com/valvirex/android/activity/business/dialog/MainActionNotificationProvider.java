/*
 * Adds a single icon to the action bar that opens a popup when tapped; the popup shows the current
 * user's name and avatar and a badge when a new version is flagged. It inflates the same layouts
 * and drawable as MainActionMoreProvider. onCreateActionView sets the inflater that onClick needs,
 * so it must run first. Each popup item only closes the popup.
 */
package com.valvirex.android.activity.business.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.utils.imagecache.ImageLoader;
import android.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.view.BadgeView;

public class MainActionNotificationProvider extends ActionProvider implements
        View.OnClickListener {

    private Context mContext;

    /**
     * Replaced on each click; clickListener dismisses whichever popup was built last.
     */
    private PopupWindow mPopWindow;

    private LayoutInflater mLayoutInflater;

    public ImageLoader imageLoader;

    /**
     * Only closes the popup; the items have no other behaviour in this class.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPopWindow.dismiss();
        }
    };

    public MainActionNotificationProvider(Context context) {
        super(context);
        mContext = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onClick(View v) {
        // A fresh content view is built on each click, so the profile data and badge are read
        // again every time.
        ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.main_more_layout,
                null, true);
        // With no profile, the name and avatar views are left as inflated.
        UserProfile profile = MainActivity.getInstance().getUserProfile();
        if (profile != null) {
            String name = profile.getDisplayName();
            TextView textView = (TextView) contentView.findViewById(R.id.action_item_name_tv);
            textView.setText(name);

            String avatar = profile.getProfilePicture();
            // The avatar loads only when a URL is present; otherwise the image view keeps its
            // layout default.
            if (avatar != null) {
                ImageView imageView = (ImageView) contentView.findViewById(R.id.action_item_profile_pic);
                imageLoader.loadImageWithPlaceholder(avatar, imageView, 0);
            }
        }
        // When CallPreferences reports a new version, a "1" badge is attached to the settings
        // text.
        if (CallPreferences.getInstance()
                .hasNewVersion()) {
            TextView mSettingText = (TextView) contentView
                    .findViewById(R.id.action_item_setting_text);
            BadgeView badgeView = new BadgeView(mContext, mSettingText, true);
            badgeView.setText("1");
            badgeView.setBadgePosition(6);
            badgeView.show();
        }
        // Focusable, with a transparent background and outside touch, so a tap outside closes it.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(v);
        LinearLayout itemContainer = (LinearLayout) contentView.findViewById(R.id.action_item_layout_container);
        // Only direct children of the container get the listener.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View child = itemContainer.getChildAt(i);
            child.setOnClickListener(clickListener);
        }
    }

    @Override
    public View onCreateActionView() {
        // Must run before onClick, which inflates the popup with this inflater.
        mLayoutInflater = LayoutInflater.from(mContext);
        View actionContainerView = mLayoutInflater.inflate(R.layout.main_action_provider, null);
        ImageView moreItemView = (ImageView) actionContainerView.findViewById(R.id.menu_more);
        moreItemView.setImageResource(R.drawable.action_item_more);
        moreItemView.setOnClickListener(this);
        return actionContainerView;
    }

}
