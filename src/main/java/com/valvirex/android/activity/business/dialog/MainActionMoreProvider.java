/*
 * Supplies an action-bar view holding a single icon; tapping it builds a popup filled from the
 * current user profile and shows it below the icon. onCreateActionView creates the inflater that
 * onClick uses, so it must run before any click. Every direct child of the popup's item container
 * dismisses the popup when tapped, and does nothing else here.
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

/**
 * 右上角更多按钮
 */
public class MainActionMoreProvider extends ActionProvider implements
        View.OnClickListener {

    private Context mContext;

    /**
     * Rebuilt on each click, so it always holds the most recently shown popup, which clickListener
     * dismisses.
     */
    private PopupWindow mPopWindow;

    private LayoutInflater mLayoutInflater;

    public ImageLoader imageLoader;

    /**
     * Set on each direct child of the item container; a tap only closes the popup.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPopWindow.dismiss();
        }
    };

    public MainActionMoreProvider(Context context) {
        super(context);
        mContext = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onClick(View v) {
        // Inflated on each click so the name, avatar and badge match the profile at that moment.
        ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.main_more_layout,
                null, true);
        // When the profile is null, the name and avatar views keep what the layout inflated.
        UserProfile profile = MainActivity.getInstance().getUserProfile();
        if (profile != null) {
            String name = profile.getDisplayName();
            TextView textView = (TextView) contentView.findViewById(R.id.action_item_name_tv);
            textView.setText(name);

            String avatar = profile.getProfilePicture();
            if (avatar != null) {
                ImageView imageView = (ImageView) contentView.findViewById(R.id.action_item_profile_pic);
                imageLoader.loadImageWithPlaceholder(avatar, imageView, 0);
            }
        }
        // When a new version is flagged, a badge reading "1" is attached to the settings entry.
        if (CallPreferences.getInstance()
                .hasNewVersion()) {
            TextView mSettingText = (TextView) contentView
                    .findViewById(R.id.action_item_setting_text);
            BadgeView badgeView = new BadgeView(mContext, mSettingText, true);
            badgeView.setText("1");
            badgeView.setBadgePosition(6);
            badgeView.show();
        }
        // A focusable popup with a transparent background and outside touch enabled closes when
        // the user taps outside it.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(v);
        LinearLayout itemContainer = (LinearLayout) contentView.findViewById(R.id.action_item_layout_container);
        // Only direct children get the listener; views nested inside them keep their own handling.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View child = itemContainer.getChildAt(i);
            child.setOnClickListener(clickListener);
        }
    }

    @Override
    public View onCreateActionView() {
        // The inflater is created here and kept for onClick.
        mLayoutInflater = LayoutInflater.from(mContext);
        View actionContainerView = mLayoutInflater.inflate(R.layout.main_action_provider, null);
        ImageView moreItemView = (ImageView) actionContainerView.findViewById(R.id.menu_more);
        moreItemView.setImageResource(R.drawable.action_item_more);
        moreItemView.setOnClickListener(this);
        return actionContainerView;
    }

}
