/*
 * Shows and hides a banner telling the user that a permission is not enabled, built from a
 * data-bound layout attached to this RelativeLayout. Callers toggle it with
 * setNoticePermissionVisible, which records the state in isVisible and plays a slide animation,
 * and fill its text with setContentTitle. On configuration changes it resets the banner's width
 * and margins to suit landscape or portrait.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.valvirex.android.R;
import com.valvirex.android.databinding.NoticePermissionBinding;
import com.valvirex.android.utils.AnimationManager;
import com.valvirex.android.utils.PermissionUtils;
import com.jalrovik.common.utils.DensityUtils;

/**
 * 权限未开启提醒
 */

public class NoticePermissionView extends RelativeLayout {

    private static final String TAG = "NoticePermissionView";
    private Context mContext;

    private NoticePermissionBinding noticePermissionBinding;

    /**
     * Reports the last state accepted by setNoticePermissionVisible, not the view's actual
     * visibility, so setVisibility calls made elsewhere are not reflected here.
     */
    public boolean isVisible() {
        return isVisible;
    }

    private boolean isVisible;

    public void setNoticePermissionVisible(boolean visible, String... permissions) {
        // A call with the state already recorded returns early, so the animation is not replayed.
        if (isVisible == visible) {
            return;
        }
        // While the shared static flag is set the call is ignored and isVisible keeps its old
        // value, so a later call with the same argument is not skipped by the check above.
        if (PermissionUtils.isShowCustomPermissionDialog) {
            return;
        }
        isVisible = visible;
        if (visible) {
            setVisibility(View.VISIBLE);
            setAnimation(AnimationManager.showFromTop());
        } else {
            setAnimation(AnimationManager.hideFromTop());
            setVisibility(View.GONE);
        }
    }


    public NoticePermissionView(Context context) {
        super(context);
        initView(context);
    }

    public NoticePermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoticePermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this with attachToRoot true inflates the layout straight into this view, and the
        // binding gives access to layoutRoot, tvTitle and tvContent.
        noticePermissionBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_notice_permission, this, true);
    }

    public void setContentTitle(String title, String content) {
        noticePermissionBinding.tvTitle.setText(title);
        noticePermissionBinding.tvContent.setText(content);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The cast requires layoutRoot's parent to be a RelativeLayout. Both orientations keep
        // MATCH_PARENT width and an 8dp top margin, and only the side margins differ: 100dp each
        // in landscape, 10dp in portrait. The params are changed only here, so the first layout
        // uses whatever the XML sets.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (noticePermissionBinding.layoutRoot).getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 8f);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 100f);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 100f);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 8f);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 10f);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 10f);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        (noticePermissionBinding.layoutRoot).setLayoutParams(layoutParams);
    }
}
