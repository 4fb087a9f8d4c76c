/*
 * Saves a key event to the album, with the choice of sharing it or saving it only. onCreate reads
 * the user id and the KeyNemoEvent from the intent, finishes at once if the event is missing, sets
 * the two option icons from the stored recording mode, and loads the thumbnail. The save button
 * builds a file name from the event's start time, stores the chosen mode, and calls
 * requestFavorities through the AIDL service. The result arrives as a BS_SET_FAVORITY_RESPONSE
 * message whose arg1 decides which toast is shown and whether the screen closes.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import api.ServiceAidl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 收藏关键时刻到Nemo圈相册中。分享 / 仅保存
 */
public class SaveToNemoCircleAlbum extends BaseMobileActivity {
    /**
     * Intent extra key holding the parcelable KeyNemoEvent. Without this extra, onCreate finishes
     * the activity.
     */
    public static final String M_SHARE_DATA = "m_sharedata";

    private ImageView mSelectShare;

    private ImageView mSelectSaveOnly;

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private Button mSaveButton;

    private KeyNemoEvent mKeyEvent;

    private LocalConfigPreference localConfigPreference;

    private long m_userId;

    private ImageView mEventThumbnail;

    /**
     * Defaults to true, so share is used whenever the stored mode is neither share nor save-only.
     * The boxed value is unboxed wherever it is read.
     */
    private Boolean mShareBoolean = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveto_nemocircle_album);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        localConfigPreference = new LocalConfigPreference(this);
        // Defaults to -1 when the extra is absent. It is set as the current user on the preference
        // object before that object's recording mode is read or written.
        m_userId = getIntent().getLongExtra("nemo_event_user_id", -1);
        localConfigPreference.setCurrentUserId(m_userId);

        mKeyEvent = getIntent().getParcelableExtra(M_SHARE_DATA);

        // The return after finish keeps onCreate from binding views or reading a null event.
        if (null == mKeyEvent) {
            finish();
            return;
        }

        mEventThumbnail = (ImageView)findViewById(R.id.key_event_thumbnail);
        mSelectShare = (ImageView)findViewById(R.id.select_share);
        mSelectSaveOnly = (ImageView)findViewById(R.id.select_save_only);

        mSelectShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mShareBoolean = true;

                mSelectShare.setImageResource(R.drawable.icon_nemo_circle_select_mem_check);
                mSelectSaveOnly.setImageResource(R.drawable.icon_nemo_circle_select_mem_uncheck);
            }
        });

        mSelectSaveOnly = (ImageView)findViewById(R.id.select_save_only);
        mSelectSaveOnly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mShareBoolean = false;

                mSelectShare.setImageResource(R.drawable.icon_nemo_circle_select_mem_uncheck);
                mSelectSaveOnly.setImageResource(R.drawable.icon_nemo_circle_select_mem_check);
            }
        });

        // The icons and mShareBoolean follow the stored mode until an option is tapped.
        int recordingMode = localConfigPreference.getRecordingMode();
        // A stored mode matching neither type leaves the icons at their layout defaults and
        // mShareBoolean at true.
        if (recordingMode == LocalConfigPreference.SaveRecodingMode.SHARE.getType()) {
            mSelectShare.setImageResource(R.drawable.icon_nemo_circle_select_mem_check);
            mSelectSaveOnly.setImageResource(R.drawable.icon_nemo_circle_select_mem_uncheck);
        } else if (recordingMode == LocalConfigPreference.SaveRecodingMode.SAVE_ONLY.getType()) {
            mShareBoolean = false;
            mSelectShare.setImageResource(R.drawable.icon_nemo_circle_select_mem_uncheck);
            mSelectSaveOnly.setImageResource(R.drawable.icon_nemo_circle_select_mem_check);
        }

        mSaveButton = (Button)findViewById(R.id.share_circle_button);
        mSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Locale.US keeps the formatted name independent of the device language.
                SimpleDateFormat format = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);

                // The event start time is passed to Date, so the file name is that instant
                // rendered through the resource pattern.
                String fileName = format.format(new Date(mKeyEvent .getStartTime()));
                SetFavorities(mKeyEvent, fileName);
            }
        });

        if (null != mKeyEvent.getThumbnail()) {
            mImageLoader.loadImageWithPlaceholder(
                    UrlManager.getInstance().getThumbnailContent(mKeyEvent.getThumbnail(), mKeyEvent.getFileId()),
                    mEventThumbnail, R.drawable.bg_cell_state_small);
        } else {
            mEventThumbnail.setImageResource(R.drawable.bg_cell_state_small);
        }
    }

    /**
     * The mode is stored before the request, so the next visit starts with the same option
     * selected. A RemoteException is only printed, and the screen stays open with no toast.
     */
    private void SetFavorities(KeyNemoEvent selectEvents, String name) {
        int recordingMode = mShareBoolean ?
                LocalConfigPreference.SaveRecodingMode.SHARE.getType() :
                LocalConfigPreference.SaveRecodingMode.SAVE_ONLY.getType();
        localConfigPreference.setRecordingMode(recordingMode);

        long conferenceId = selectEvents.getId();
        long deviceId = selectEvents.getDevice();

        try {
            getAIDLService().requestFavorities(deviceId, conferenceId, name, mShareBoolean);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Message msg) {
        // super.onMessage still receives every message, including the one handled here.
        if (msg.what == Msg.Business.BS_SET_FAVORITY_RESPONSE) {
            onSetFavoriteResult(msg);
        }
        super.onMessage(msg);
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl serviceInterface) {
        super.onViewAndServiceReady(serviceInterface);
    }

    private void onSetFavoriteResult(Message msgtext) {
        // Code 200 shows the success toast and 3900 the already-shared toast, both then finishing.
        // Code 40001 keeps the screen open silently. Any other code shows the already-shared toast
        // and finishes.
        switch (msgtext.arg1) {
            case 200:
                XYToast.showShortToastRes(this, R.string.save_success_to_album);
                finish();
                break;
            case 3900:
                XYToast.showShortToastRes(this, R.string.vod_already_shared);
                finish();
                break;
            case 40001:
                // stay on the page without a toast
                break;
            default:
                XYToast.showShortToastRes(this, R.string.vod_already_shared);
                finish();
                break;
        }
    }

}
