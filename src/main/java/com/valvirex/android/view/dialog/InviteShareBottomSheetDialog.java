/*
 * Bottom sheet that lists invitation channels in a grid; tapping one dismisses the sheet and
 * reports its InviteType to the onInviteEvent listener, and the cancel control reports onCancel.
 * The constructor binds the layout, wires the grid and cancel button, builds the adapter over
 * invitationItemList and fills six default channels, and addInviteType and removeInviteType edit
 * that list afterwards. onCreate sizes and places the window by the orientation in effect at that
 * moment, using values from setWindowGravity, so that call must come before the dialog is first
 * shown. onStart expands the sheet at once.
 */
package com.valvirex.android.view.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.utils.DpUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valvirex.android.R;
import com.valvirex.android.adapter.InvitationAdapter;
import com.valvirex.android.databinding.InvitationShareBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class InviteShareBottomSheetDialog extends BottomSheetDialog implements
    AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * The adapter is given this list, and onItemClick reads entries from it by the clicked grid
     * position.
     */
    private List<InvitationItem> invitationItemList = new ArrayList<>();

    private InvitationShareBinding invitationShareBinding;

    private InvitationAdapter inviteShareAdapter;
    private onInviteEvent inviteEvent;

    private int mLandSpaceGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int mPortraitGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Landscape window width in pixels; it stays 0 unless setWindowGravity is called before
     * onCreate.
     */
    private int mLandWidth;
    private int mPortWidth;

    public InviteShareBottomSheetDialog(@NonNull Context context) {
        // Theme 0 lets BottomSheetDialog resolve its default theme from the context.
        this(context, 0);
    }

    public InviteShareBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        View view = View.inflate(context, R.layout.dialog_invitation_share, null);
        // DataBindingUtil.bind works only if dialog_invitation_share is a data-binding layout.
        invitationShareBinding = DataBindingUtil.bind(view);

        setContentView(view);
        setCanceledOnTouchOutside(true);
        invitationShareBinding.shareTypesGrid.setOnItemClickListener(this);
        invitationShareBinding.cancelButton.setOnClickListener(this);
        invitationItemList.clear();
        inviteShareAdapter = new InvitationAdapter(context, invitationItemList);
        invitationShareBinding.shareTypesGrid.setAdapter(inviteShareAdapter);

        // Six channels are added by default, in this order: WX, SMS, DD, QYWX, LINK, EMAIL.
        addInviteType(new InvitationItem(R.string.invitation_by_weixin, R.drawable.ic_invite_weixin, InviteType.WX));
        addInviteType(new InvitationItem(R.string.invitation_by_sms, R.drawable.ic_sms, InviteType.SMS));
        addInviteType(new InvitationItem(R.string.invitation_by_dingdingg, R.drawable.invitation_by_dingding, InviteType.DD));
        addInviteType(new InvitationItem(R.string.invitation_by_qywx, R.drawable.invitation_by_qywx, InviteType.QYWX));
        addInviteType(new InvitationItem(R.string.copy_link, R.drawable.ic_invite_copy, InviteType.LINK));
        addInviteType(new InvitationItem(R.string.invitation_by_email, R.drawable.ic_inivte_email, InviteType.EMAIL));

    }

    /**
     * These values are read only in onCreate, so they have to be set before the dialog is first
     * shown; landWidth is in pixels.
     */
    public void setWindowGravity(int portraitGravity, int landSpaceGravity, int landWidth) {
        this.mLandSpaceGravity = landSpaceGravity;
        this.mPortraitGravity = portraitGravity;
        this.mLandWidth = landWidth;
    }

    public void addInviteType(InvitationItem inviteType) {

        invitationItemList.add(inviteType);
    }

    public void removeInviteType(InviteType inviteType) {
        // Only the first item with a matching type is removed, and returning right after the
        // removal also keeps the for-each loop from going on over a list that has just changed.
        for (InvitationItem invitationItem : invitationItemList) {
            if (invitationItem.getInviteType() == inviteType) {
                invitationItemList.remove(invitationItem);
                return;
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
        final long id) {
        // The sheet is dismissed before the listener is told, so the listener runs with it already
        // closed.
        dismiss();

        InvitationItem item = invitationItemList.get(position);
        if (inviteEvent != null) {
            inviteEvent.onInviteChose(item.getInviteType());
        }

    }

    @Override
    public void onClick(final View v) {
        // Reacts only to a view whose id is tv_share_cancel; clicks from any other view are
        // ignored.
        if (v.getId() == R.id.tv_share_cancel) {
            dismiss();
            if (inviteEvent != null) {
                inviteEvent.onCancel();
            }
        }
    }

    public enum InviteType {
        QYWX,
        WX,
        DD,
        EMAIL,
        SMS,
        LINK
    }

    public static class InvitationItem {

        @StringRes
        private int title;

        @DrawableRes
        private int icon;
        private InviteType inviteType;

        public InvitationItem(int title, int icon, InviteType inviteType) {
            this.title = title;
            this.icon = icon;
            this.inviteType = inviteType;
        }

        public int getIcon() {
            return icon;
        }

        public InviteType getInviteType() {
            return inviteType;
        }

        public int getTitle() {
            return title;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setInviteType(InviteType inviteType) {
            this.inviteType = inviteType;
        }

        public void setTitle(int title) {
            this.title = title;
        }
    }

    @Override
    protected void onStart() {
        //底部弹框直接展开
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        // design_bottom_sheet is the container inside BottomSheetDialog's layout; when it is not
        // found, nothing is changed.
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


        }
    }

    public void handleOrientation(boolean isPort, View view) {
        // The view's params must be FrameLayout.LayoutParams or this cast throws; portrait gives
        // full width, wrapped height and centering, landscape gives 375 dp width, full height and
        // the right edge.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (isPort) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.width = DpUtils.dp2px(getContext(), 375);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.RIGHT;
        }

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt from saved state closes itself at once.
        if (savedInstanceState != null) {
            dismiss();
        }
        // Orientation is read once here, so rotating while the sheet is open does not rerun this
        // placement.
        int orientation = getContext().getResources().getConfiguration().orientation;
        Window window = getWindow();
        if (window != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.setGravity(mPortraitGravity);
                // In portrait the window fills the screen both ways and uses the portrait gravity.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                window.setGravity(mLandSpaceGravity);
                // In landscape the width comes from mLandWidth, which is 0 unless setWindowGravity
                // was called.
                window.setLayout(mLandWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public interface onInviteEvent {

        public void onInviteChose(InviteType inviteTypeEvent);

        public void onCancel();

    }

    public void setOnInviteEvent(onInviteEvent inviteEvent) {
        this.inviteEvent = inviteEvent;
    }
}
