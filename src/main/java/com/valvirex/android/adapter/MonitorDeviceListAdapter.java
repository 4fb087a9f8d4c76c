/*
 * Feeds a list of MonitorDeviceListModel entries into recycled list rows, each showing a device's
 * avatar backdrop, name, presence or connection state, a video area, a talk slider and a strip of
 * recorded-event thumbnails. getView inflates or reuses a row, caches its child views in a
 * ViewHolder, and drives the row from the device data. resolvePresenceState turns presence into a
 * ViewState, applyViewState turns that state into view visibility, and the event strip is built by
 * addVodEventItem or replaced by the panel from bindAutoRecordInfo. User actions go to the single
 * DeviceListListener set through setListener; the event strip is bound only while a listener is
 * set, so setListener should come before the list is shown. The device list is held by reference
 * and shared with callers through getDevices and setDevices.
 */
package com.valvirex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.imagecache.ImageLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.view.SliderRelativeLayout;
import com.valvirex.android.activity.call.view.svc.OpenGLTextureView;
import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.Formatter;
import com.jalrovik.net.manager.UrlManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonitorDeviceListAdapter extends BaseAdapter {

    static final int VIEW_TYPE_ITEM = 0;
    static final int VIEW_TYPE_HEADER = 1;
    static final int VIEW_TYPE_FOOTER = 0;
    static final int VIEW_TYPE_COUNT = 1;
    private static final String TAG = "MonitorDeviceListAdapter";
    private final int placeholderResId = R.drawable.bg_cell_state_small;
    /**
     * Static, so every adapter instance shares one rotation animation; each constructor reloads
     * it, and applyViewState starts it on the spinner of whichever row is in LOADING state.
     */
    private static Animation loadingAnimation;
    SimpleDateFormat timeFormat = null;
    /**
     * Built in the constructor from a localized pattern resource; addVodEventItem falls back to it
     * when Formatter.formatTimestamp returns null.
     */
    SimpleDateFormat dateFormat = null;
    private Context context;
    /**
     * Held by reference, not copied: getDevices hands out this same list, and removeDevice and
     * updateAvatar edit it in place. getCount treats null as an empty list.
     */
    private List<MonitorDeviceListModel> devices = null;
    /**
     * Uid of the current viewer, -1 until setCurrentUid is called; addVodEventItem compares it
     * with an event's author to label the viewer's own recordings.
     */
    private long currentUid = -1;
    /**
     * Sole receiver of row actions; each click handler checks it for null at click time, and
     * getView skips the whole event-strip section while it is null.
     */
    private DeviceListListener listener;
    /**
     * Created once by initAnimations and reused by every row's video-tap handler.
     */
    private AlphaAnimation fadeInAnimation = null;
    private AlphaAnimation fadeOutAnimation = null;
    /**
     * Instance from ImageLoader.getInstance(), used for both the avatar backdrop and the event
     * thumbnails.
     */
    public ImageLoader imageLoader;

    @SuppressWarnings("deprecation")
    public MonitorDeviceListAdapter(Context context, List<MonitorDeviceListModel> devices) {
        this.context = context;
        this.devices = devices;
        imageLoader = ImageLoader.getInstance();
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator gives the spinner a constant speed with no easing at the start or
        // end of each cycle.
        loadingAnimation.setInterpolator(lin);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateFormat = new SimpleDateFormat(context.getString(R.string.vod_file_dateonly_format),
                Locale.US);
        initAnimations();
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a device; after removeDevice
        // the same id can refer to a different device.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse; the row is inflated and its children
        // are cached in a ViewHolder stored as the tag, so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.monitor_device_list_adapter, parent, false);

            viewHolder.videoViewLayout = (RelativeLayout) convertView.findViewById(R.id.video_view_layout);
            viewHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.img_bg);
            viewHolder.actionIcon = (ImageView) convertView.findViewById(R.id.img_action_icon);
            viewHolder.loadingView = (ImageView) convertView.findViewById(R.id.img_loading);
            viewHolder.blackBackground = (ImageView) convertView.findViewById(R.id.img_black_bg);
            viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.img_state);
            viewHolder.connectFailedButton = (ImageView) convertView.findViewById(R.id.image_connect_failed_btn);
            viewHolder.otherObserversLayout = (LinearLayout) convertView.findViewById(R.id.other_observers_layout);
            viewHolder.circleSettingLayout = (RelativeLayout) convertView.findViewById(R.id.iv_circle_setting_relativeLayout);
            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.nemoTypeView = (TextView) convertView.findViewById(R.id.tv_nemo_type);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.connectFailedText = (TextView) convertView.findViewById(R.id.tv_connect_failed);
            viewHolder.videoView = (OpenGLTextureView) convertView.findViewById(R.id.video_view);
            viewHolder.talkBar = (SliderRelativeLayout) convertView.findViewById(R.id.scroll_talk_bar);
            viewHolder.eventLayout = (LinearLayout) convertView.findViewById(R.id.videoEventScrollLayout);
            viewHolder.eventScrollView = (HorizontalScrollView) convertView.findViewById(R.id.videoEventScrollView);
            viewHolder.autoRecordInfo = (RelativeLayout) convertView.findViewById(R.id.auto_record_info);
            viewHolder.recordTypeText = (TextView) convertView.findViewById(R.id.record_type);
            viewHolder.noRecordTitle = (TextView) convertView.findViewById(R.id.no_record_title);
            viewHolder.noRecordImage = (ImageView) convertView.findViewById(R.id.no_record_image);
            viewHolder.nettoolAdviceIcon = (ImageView) convertView.findViewById(R.id.nemo_nettool_advice);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MonitorDeviceListModel device = devices.get(position);

        // With an avatar URL, the backdrop is requested twice into the same ImageView. The first
        // request uses a plain placeholder; the second uses Glide RequestOptions with the same
        // placeholder and error image, plus a blur transform on API levels above 17. Without a URL
        // the small cell background is used.
        if (!DpUtils.isEmpty(device.getUserDevice().getAvatar())) {
            imageLoader.loadImageWithPlaceholder(device.getUserDevice().getAvatar(), viewHolder.backgroundImage, R.drawable.bg_contact_top_gray);

            com.bumptech.glide.request.RequestOptions opt = new com.bumptech.glide.request.RequestOptions();
            opt.placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);

            if (Build.VERSION.SDK_INT > 17) {
                opt.transform(imageLoader.createBlurTransformation());
            }

            imageLoader.loadImage(device.getUserDevice().getAvatar(), viewHolder.backgroundImage, opt);

        } else {
            viewHolder.backgroundImage.setImageResource(R.drawable.bg_cell_state_small);
        }

        // Must come before applyViewState, which reads privacy to choose between the privacy
        // notice and the presence layout.
        viewHolder.setPrivacy(device.getPrivacy());

        //Check if using mode is enterprise 
        if (DpUtils.getOrDefault(device.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")) {
            viewHolder.setEnterprise(true);
        } else {
            viewHolder.setEnterprise(false);
        }

        // resolvePresenceState also writes stateText as a side effect, and the returned state
        // drives every visibility switch in applyViewState. For example, presence "BUSY" with
        // privacy on shows the backdrop, dark overlay, retry button and the busy message.
        viewHolder.applyViewState(viewHolder.resolvePresenceState(device));
        // Cleared on each bind; the adapter adds no children here itself, so anything shown comes
        // from other holders of the ViewHolder, such as the listener in onItemBound.
        viewHolder.otherObserversLayout.removeAllViews();

        viewHolder.nettoolAdviceIcon.setVisibility(device.isHaveNettooleAdvice() ? View.VISIBLE : View.GONE);

        // A missing nemo type becomes "", which keeps the equals check null-safe; only the PUBLIC
        // type shows the label, prefixed with two spaces.
        String nemoType = DpUtils.getOrDefault(device.getUserDevice().getConfig().getNemoType(), "");
        if (nemoType.equals(Config.NemoType.PUBLIC.getType())) {
            viewHolder.nemoTypeView.setText("  " + context.getResources().getString(R.string.public_nemo_prompt));
            viewHolder.nemoTypeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nemoTypeView.setVisibility(View.GONE);
        }

        viewHolder.userNameView.setText(device.getUserDevice().getDisplayName());

        // Copied into finals for the anonymous listeners; privacy is captured as of this bind, so
        // the video-tap toggle keeps using that value until the row is bound again.
        final ImageView actionIcon = viewHolder.actionIcon;
        final boolean privacy = viewHolder.privacy;

        // Click handlers call devices.get(position) when clicked, not when bound, so they report
        // whatever entry sits at that index at click time.
        viewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(devices.get(position));
                }
            }
        });

        viewHolder.autoRecordInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAutoRecordClick(devices.get(position));
                }
            }
        });

        // Tapping the video fades a visible action icon out over 300 ms; otherwise it fades the
        // icon back in over 150 ms, but only for rows bound with privacy on.
        viewHolder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionIcon.getVisibility() == View.VISIBLE) {
                    actionIcon.startAnimation(fadeOutAnimation);
                    actionIcon.setVisibility(View.INVISIBLE);
                } else if (privacy) {
                    actionIcon.startAnimation(fadeInAnimation);
                    actionIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        viewHolder.connectFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConnectFailedClick();
                }
            }
        });

        // Use mode "1" hides the whole video area; any other value, including a missing one, shows
        // it.
        if (DpUtils.getOrDefault(device.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")) {
            viewHolder.videoViewLayout.setVisibility(View.GONE);
        } else {
            viewHolder.videoViewLayout.setVisibility(View.VISIBLE);
        }

        // A recycled row may hold a slider dragged during an earlier bind, so its position and
        // enabled state are reset before the new trigger listener is attached.
        viewHolder.talkBar.resetPosition();
        viewHolder.talkBar.setEnabled(true);
        viewHolder.talkBar.setOnTriggerListener(new SliderRelativeLayout.OnTriggerListener() {
            @Override
            public void onTrigger(SliderRelativeLayout v) {
                if (listener != null) {
                    listener.onTalkTrigger(v, devices.get(position));
                }
            }
        });
        viewHolder.circleSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCircleSettingClick(devices.get(position));
            }
        });

        // The event strip and auto-record panel are touched only when a listener is set; without
        // one they keep whatever the recycled row last showed.
        if (listener != null) {
            List<KeyNemoEvent> events = device.getEventList();
            //default number of recordings
            int recordNumber = -1;
            if (device.getUserDevice() != null && device.getUserDevice().getConfig() != null) {
                String autoRecord = device.getUserDevice().getConfig().getAutoRecord();
                //server side auto record number
                if (autoRecord != null) {
                    // Only the text before the first '/' is used, so "5/30" gives 5. A prefix that
                    // is not an integer keeps the default. Zero or a
                    // negative value falls back to 10 below.
                    try {
                        recordNumber = Integer.valueOf(autoRecord.split("/")[0]);
                    } catch (NumberFormatException e) {
                        recordNumber = -1;
                    }
                }
            }
            //default show 10 or setting by server side
            recordNumber = recordNumber > 0 ? recordNumber : 10;
            // must delete items in scroll layout, or video event will overlap
            viewHolder.eventLayout.removeAllViews();
            // The strip is built only when there are events, the use mode is not "1", and
            // enableAutoRecord is present and not OFF. In every other case, a null
            // enableAutoRecord included, the else branch handles the auto-record panel instead.
            if (events != null && events.size() > 0
                    && !DpUtils.getOrDefault(device.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")
                    && (device.getUserDevice().getConfig().getEnableAutoRecord() != null && !device.getUserDevice().getConfig().getEnableAutoRecord().equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType()))
                    ) {
                // index counts every event examined, shown or not. Only the event at index 0 gets
                // the left margin, so if that event is skipped no tile has one. With recordNumber
                // 10, the loop breaks when index reaches 11, after eleven events.
                int index = 0;
                //Nemo privacy decides if the event list is visible
                if (viewHolder.privacy) {
                    viewHolder.eventLayout.setVisibility(View.VISIBLE);
                    viewHolder.eventScrollView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.eventLayout.setVisibility(View.GONE);
                    viewHolder.eventScrollView.setVisibility(View.GONE);
                }
                // Hidden because the strip takes its place; bindAutoRecordInfo is the only method
                // that shows the panel again with filled-in text.
                viewHolder.autoRecordInfo.setVisibility(View.GONE);
                // every event counts towards the limit, only auto recordings of this device are shown
                for (KeyNemoEvent event : events) {
                    if (event.getDevice() == device
                            .getUserDevice().getId() && event.getType() == 1) {
                        // Each matching event appends one tile to eventLayout, which was emptied
                        // just above.
                        addVodEventItem(viewHolder, event, (index == 0), device.getUserDevice().getConfig());
                    }
                    index++;
                    if (index > recordNumber) {
                        break;
                    }
                }
            } else {
                // With privacy on and use mode other than "1", bindAutoRecordInfo fills the panel
                // from config. It returns early on a null config or an empty enableAutoRecord,
                // leaving strip and panel visibility as they were.
                if (viewHolder.privacy && !DpUtils.getOrDefault(device.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")) {
                    bindAutoRecordInfo(viewHolder, true, device.getUserDevice().getConfig());
                } else {
                    // Reached with privacy off or use mode "1": the strip is hidden and the panel
                    // shows only outside mode "1". The privacy check below then hides the panel
                    // again when privacy is off.
                    viewHolder.eventLayout.setVisibility(View.GONE);
                    viewHolder.eventScrollView.setVisibility(View.GONE);
                    if (DpUtils.getOrDefault(device.getUserDevice().getConfig().getUseMode(), "").equalsIgnoreCase("1")) {
                        viewHolder.autoRecordInfo.setVisibility(View.GONE);
                    } else {
                        viewHolder.autoRecordInfo.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Final override: with privacy off the panel stays hidden whichever branch ran.
            if (!viewHolder.privacy) {
                viewHolder.autoRecordInfo.setVisibility(View.GONE);
            }
        }

        if (listener != null) {
            // Called last, so the listener receives a fully bound holder and can apply states such
            // as LOADING or CONNECTED through applyViewState.
            listener.onItemBound(viewHolder, device);
        }
        return convertView;
    }

    /**
     * Removes only the first device with a matching id and refreshes once; with no match the list
     * and the view are left unchanged. The loop breaks right after remove because continuing a
     * for-each over a just-modified java.util list throws ConcurrentModificationException.
     */
    public void removeDevice(long deviceId) {
        for (MonitorDeviceListModel device : devices) {
            if (device.getUserDevice().getId() == deviceId) {
                devices.remove(device);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<MonitorDeviceListModel> getDevices() {
        return devices;
    }

    public void setListener(DeviceListListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setCurrentUid(long uid) {
        this.currentUid = uid;
    }

    /**
     * Replaces the reference and redraws; a null list shows as empty through getCount.
     */
    public void setDevices(List<MonitorDeviceListModel> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * Updates every entry with the matching id, not just the first. It does not call
     * notifyDataSetChanged, so the new avatar appears only when rows are bound again.
     */
    public void updateAvatar(long nemoId,String nemoAvatar){
        for(int i=0;i<devices.size();i++){
            MonitorDeviceListModel device = devices.get(i);
            UserDevice userDevice = device.getUserDevice();
            if(userDevice.getId()==nemoId){
                userDevice.setAvatar(nemoAvatar);
            }
        }
    }

    /**
     * Caches one row's child views plus per-row flags. getView writes privacy and enterprise
     * before each bind, and viewState holds the last state applied while privacy was on.
     */
    public static final class ViewHolder {

        public ImageView backgroundImage;
        public ImageView actionIcon;
        public ImageView loadingView;
        public ImageView blackBackground;
        public ImageView stateIcon;
        public ImageView connectFailedButton;
        public TextView userNameView;
        public TextView nemoTypeView;
        public RelativeLayout circleSettingLayout;
        public TextView stateText;
        public TextView connectFailedText;
        public OpenGLTextureView videoView;
        public SliderRelativeLayout talkBar;
        public LinearLayout eventLayout;
        public HorizontalScrollView eventScrollView;
        public LinearLayout otherObserversLayout;
        public RelativeLayout autoRecordInfo;
        public RelativeLayout videoViewLayout;
        public TextView recordTypeText;
        public TextView noRecordTitle;
        public ImageView noRecordImage;
        public ImageView nettoolAdviceIcon;

        public ViewState viewState = ViewState.DEFAULT;
        public boolean privacy = false;
        public boolean enterprise = false;

        /**
         * Maps the presence string to a ViewState and writes the matching text into stateText.
         * Matching is exact and case-sensitive; any other value, or null, gives DEFAULT and leaves
         * stateText with the text it already had.
         */
        public ViewState resolvePresenceState(MonitorDeviceListModel device) {
            ViewState viewState;
            if ("OFFLINE".equals(device.getUserDevice().getPresence())) {
                viewState = ViewState.ON_STATE_0FFLINE;
                stateText.setText(R.string.device_state_offline);
            } else if ("DND".equals(device.getUserDevice().getPresence())) {
                viewState = ViewState.ON_STATE_DND;
                stateText.setText(R.string.device_state_dnd);
            } else if ("BUSY".equals(device.getUserDevice().getPresence())) {
                viewState = ViewState.BUSY;
                stateText.setText(R.string.device_state_busy);
            } else if ("EXPIRED".equals(device.getUserDevice().getPresence())) {
                viewState = ViewState.EXPIRED;
                stateText.setText(R.string.device_state_expired);
            } else if ("ENPERTISE_MODE".equals(device.getUserDevice().getPresence())) {
                viewState = ViewState.ENTERPRISE_MODE;
                stateText.setText(R.string.device_state_enterprise_mode);
            } else {
                viewState = ViewState.DEFAULT;
            }
            return viewState;
        }


        public void setEnterprise(boolean enterprise) {
            this.enterprise = enterprise;
        }

        public void setPrivacy(boolean p) {
            this.privacy = p;
        }

        /**
         * Works in two modes. With privacy off, it shows only the backdrop and a centered 14sp
         * privacy notice, hides the rest, and returns without storing the state. With privacy on,
         * it stores the state, shows stateIcon, sets each view's visibility from a fixed list of
         * states, then picks connectFailedText's message and layout per state.
         */
        public void applyViewState(ViewState viewState) {
            if (!this.privacy) {
                backgroundImage.setVisibility(View.VISIBLE);
                connectFailedText.setVisibility(View.VISIBLE);
                connectFailedText.setText(R.string.device_state_privacy);
                connectFailedText.setTextSize(14);
                // New params on each privacy-off call, because the privacy-on branch gives the
                // text params that place it below the button, and a recycled row would otherwise
                // keep that offset.
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                connectFailedText.setLayoutParams(rl);
                eventScrollView.setVisibility(View.GONE);
                autoRecordInfo.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
                connectFailedButton.setVisibility(View.GONE);
                actionIcon.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                blackBackground.setVisibility(View.GONE);
                stateIcon.setVisibility(View.GONE);
                return;
            }
            this.viewState = viewState;
            stateIcon.setVisibility(View.VISIBLE);

            boolean show = false;
            // Lists the states that show the backdrop. For example, LOADING shows the backdrop and
            // the spinning loadingView but no overlay, button or message, while CONNECTED hides
            // the backdrop and shows only actionIcon and videoView.
            show = viewState == ViewState.DEFAULT ||
                    viewState == ViewState.LOADING ||
                    viewState == ViewState.BUSY ||
                    viewState == ViewState.EXPIRED ||
                    viewState == ViewState.ON_STATE_0FFLINE ||
                    viewState == ViewState.ON_STATE_DND ||
                    viewState == ViewState.CONNECT_FAILED ||
                    viewState == ViewState.PEAR_NOT_FOUND ||
                    viewState == ViewState.CONNECT_MANUAL;
            backgroundImage.setVisibility(show ? View.VISIBLE : View.GONE);

            show = viewState == ViewState.CONNECTED;
            actionIcon.setVisibility(show ? View.VISIBLE : View.GONE);

            show = viewState == ViewState.LOADING;
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Started only in LOADING and cleared in every other state, so a recycled row does not
            // keep spinning.
            if (show) {
                loadingView.startAnimation(loadingAnimation);
            } else {
                loadingView.clearAnimation();
            }

            // The overlay, retry button and message share one list of states. It leaves out
            // LOADING, CONNECTED, ON_STATE_0FFLINE and ENTERPRISE_MODE, so in the last two the
            // message text is set below but stays hidden.
            show = viewState == ViewState.DEFAULT ||
                    viewState == ViewState.BUSY ||
                    viewState == ViewState.EXPIRED ||
                    viewState == ViewState.CONNECT_FAILED ||
                    viewState == ViewState.PEAR_NOT_FOUND ||
                    viewState == ViewState.ON_STATE_DND ||
                    viewState == ViewState.CONNECT_MANUAL;
            blackBackground.setVisibility(show ? View.VISIBLE : View.GONE);

            show = viewState == ViewState.DEFAULT ||
                    viewState == ViewState.BUSY ||
                    viewState == ViewState.EXPIRED ||
                    viewState == ViewState.CONNECT_FAILED ||
                    viewState == ViewState.PEAR_NOT_FOUND ||
                    viewState == ViewState.ON_STATE_DND ||
                    viewState == ViewState.CONNECT_MANUAL;
            connectFailedButton.setVisibility(show ? View.VISIBLE : View.GONE);

            show = viewState == ViewState.DEFAULT ||
                    viewState == ViewState.BUSY ||
                    viewState == ViewState.EXPIRED ||
                    viewState == ViewState.CONNECT_FAILED ||
                    viewState == ViewState.PEAR_NOT_FOUND ||
                    viewState == ViewState.ON_STATE_DND ||
                    viewState == ViewState.CONNECT_MANUAL;
            connectFailedText.setVisibility(show ? View.VISIBLE : View.GONE);
            // Each message case uses the same layout: centered, below connectFailedButton, with a
            // 10 px top margin and 12sp text. Only the string differs. LOADING and CONNECTED match
            // no case and keep the previous text and params.
            if (viewState == ViewState.CONNECT_FAILED) {
                connectFailedText.setText(R.string.device_state_connect_failed);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            } else if (viewState == ViewState.ON_STATE_0FFLINE) {
                // not setVisible connectFailedButton
                connectFailedText.setText(R.string.device_state_offline);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            } else if (viewState == ViewState.ON_STATE_DND) {
                connectFailedText.setText(R.string.device_state_dnd);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            } else if (viewState == ViewState.PEAR_NOT_FOUND) {
                connectFailedText.setText(R.string.device_state_peer_not_found);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            } else if (viewState == ViewState.CONNECT_MANUAL || viewState == ViewState.DEFAULT) {
                connectFailedText.setText(R.string.device_state_connect_by_manual);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            } else if (viewState == ViewState.BUSY) {
                connectFailedText.setText(R.string.device_state_busy);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            } else if (viewState == ViewState.EXPIRED) {
                connectFailedText.setText(R.string.device_state_expired);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            } else if (viewState == ViewState.ENTERPRISE_MODE) {
                connectFailedText.setText(R.string.device_state_enterprise_mode);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
                rl.topMargin = 10;
                connectFailedText.setLayoutParams(rl);
                connectFailedText.setTextSize(12);
            }

            show = viewState == ViewState.CONNECTED;
            videoView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * Combines the flags set by getView with the state from the last privacy-on applyViewState
         * call; for example, privacy on, enterprise off and BUSY give true.
         */
        public boolean isVideoVisible() {
            return !enterprise && privacy &&
                    viewState != ViewState.ON_STATE_0FFLINE &&
                    viewState != ViewState.ON_STATE_DND;
        }
    }

    /**
     * Fade-in runs from transparent to opaque over 150 ms, fade-out from opaque to transparent
     * over 300 ms; both are shared by every row.
     */
    private void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(150);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(300);
    }

    @SuppressLint("ResourceAsColor")
    private void addVodEventItem(ViewHolder viewHolder, KeyNemoEvent event, boolean hasMarginLeft, final Config config) {
        int WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams lp;
        int wPadding = WIDTH / 40;
        int w = WIDTH * 186 / 640;
        int h = w * 116 / 186;
        // Resets the strip to wrap its content on every tile; the parent HorizontalScrollView is a
        // FrameLayout, hence FrameLayout params.
        viewHolder.eventLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ImageView iv = new ImageView(context);
        // The thumbnail sits 1 px in from the tile's top-left corner and is 2 px smaller than the
        // tile each way.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(w - 2, h - 2);
        rp.setMargins(1, 1, 0, 0);
        iv.setLayoutParams(rp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Events without a thumbnail get the static cell background; otherwise UrlManager builds
        // the URL from the thumbnail and file id.
        if (event.getThumbnail() != null) {
            String thumUrl = UrlManager.getInstance().getThumbnailContent(event.getThumbnail(), event.getFileId());
            imageLoader.loadImageWithPlaceholder(thumUrl, iv, R.drawable.bg_cell_state_small);
        } else {
            iv.setBackgroundResource(R.drawable.bg_cell_state_small);
        }
        // The event rides in the tag, so the click handler reads it from the clicked view rather
        // than from a captured variable.
        iv.setTag(event);
        iv.setClickable(true);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyNemoEvent keyclip = (KeyNemoEvent) v.getTag();
                if (listener != null) {
                    listener.onVodEventClick(keyclip, config);
                }
            }
        });

        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(w, h, 1.0f);
        RelativeLayout rl = new RelativeLayout(context);

        View eventbg = new View(context);
        eventbg.setBackgroundColor(Color.BLACK);
        // Added first so it lies beneath the thumbnail; RelativeLayout children draw in the order
        // they are added.
        eventbg.setAlpha(0.15f);

        rl.setLayoutParams(l);
        rl.addView(eventbg);
        rl.addView(iv);

        // event still being processed: dim the thumbnail and show a hint
        if (event.getState() == 0) {
            View mask = new View(context);
            mask.setBackgroundColor(context.getResources().getColor(R.color.nemo_black_40));
            rl.addView(mask);
            TextView processingText = new TextView(context);
            RelativeLayout.LayoutParams processingParams = new RelativeLayout.LayoutParams(200, 100);
            // Offsets from the tile center: with w 313 and h 195, the fixed 200 by 100 px text box
            // starts at 101, 74 px inside the tile.
            processingParams.setMargins(w / 2 - 55, h / 2 - 23, 0, 0);
            processingText.setLayoutParams(processingParams);
            processingText.setTextColor(Color.WHITE);
            processingText.setText(context.getResources().getString(R.string.vod_list_processing));
            rl.addView(processingText);
        }

        TextView tv = new TextView(context);
        // A fixed 140 px wide label; -1 is RelativeLayout.TRUE for both align rules.
        lp = new RelativeLayout.LayoutParams(140, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);// display text in the
        // right bottom of the
        // layout
        lp.setMargins(0, 0, 6, 6);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(lp);
        tv.setSingleLine();
        tv.setTextColor(context.getResources().getColor(R.color.valvirex_white));
        // Played events get the 60% black background; unplayed events get the not-played color
        // with its alpha set to 150 of 255.
        if (event.isPlayed()) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.nemo_black_60));
        } else {
            tv.setBackgroundColor(context.getResources().getColor(R.color.keyevent_listitem_info_notplay));
            tv.getBackground().setAlpha(150);
        }

        tv.setTextSize(10);

        // Type 0 labels the recorder: the author's display name, or the "me" string when the
        // author is currentUid, and a null name leaves the label blank. Type 1 and every other
        // type show the start time instead.
        if (event.getType() == 0) {
            String name = event.getAuthor_display_name();
            if (event.getAuthor() == currentUid) name = context.getString(R.string.keyevent_me);
            if (name != null) {
                tv.setText(name + context.getString(R.string.keyevent_recording));
            }
        } else if (event.getType() == 1) {
            String time;
            long eventTime = event.getStartTime();
            // The first-tile flag is passed to Formatter as well; when it returns null, the
            // localized dateFormat pattern is used.
            time = Formatter.formatTimestamp(context,
                    eventTime, hasMarginLeft);
            if (time == null) {
                time = dateFormat.format(new Date(eventTime));
            }
            L.i(TAG, "REC_TYPE_AUTO:" + time);
            tv.setText(time);
        } else {
            String time;
            long eventTime = event.getStartTime();
            time = Formatter.formatTimestamp(context,
                    eventTime, hasMarginLeft);
            if (time == null) {
                time = dateFormat.format(new Date(eventTime));
            }
            L.i(TAG, "time:" + time);
            tv.setText(time);
        }
        RelativeLayout r = new RelativeLayout(context);
        l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // The outer wrapper carries the spacing: the first tile gets wPadding on both sides and
        // later ones only on the right, for example 27 px at 1080 px width.
        if (hasMarginLeft) {
            l.setMargins(wPadding, 0, wPadding, 0);
        } else {
            l.setMargins(0, 0, wPadding, 0);
        }
        r.setLayoutParams(l);
        rl.addView(tv);
        r.addView(rl);
        viewHolder.eventLayout.addView(r);
    }

    /**
     * Fills the no-recording panel from config. OFF shows the off text and hides the image and
     * type line; ALL shows the no-record title without image or type line; any other value shows
     * the image, title and type line. The type line text is always set, even when hidden.
     */
    private void bindAutoRecordInfo(ViewHolder viewHolder, boolean hasMarginLeft, Config config) {
        if (config == null || TextUtils.isEmpty(config.getEnableAutoRecord())) {
            return;
        }
        viewHolder.eventLayout.setVisibility(View.GONE);
        viewHolder.eventScrollView.setVisibility(View.GONE);
        if (config.getEnableAutoRecord().equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
            viewHolder.noRecordImage.setVisibility(View.GONE);
            viewHolder.recordTypeText.setVisibility(View.GONE);
            viewHolder.noRecordTitle.setText(R.string.keyevent_auto_record_off_text);
        } else if (config.getEnableAutoRecord().equalsIgnoreCase(Config.EnableAutoRecordType.ALL.getType())) {
            viewHolder.noRecordImage.setVisibility(View.GONE);
            viewHolder.noRecordTitle.setText(R.string.no_record);
            viewHolder.recordTypeText.setVisibility(View.GONE);
        } else {
            viewHolder.noRecordImage.setVisibility(View.VISIBLE);
            viewHolder.noRecordTitle.setText(R.string.no_record);
            viewHolder.recordTypeText.setVisibility(View.VISIBLE);
        }
        viewHolder.autoRecordInfo.setVisibility(View.VISIBLE);
        viewHolder.recordTypeText.setText(context.getResources().getString(R.string.record_type, getAutoRecordText(config)));
    }

    /**
     * Maps enableAutoRecord to display text, ignoring case; a null config or an empty or unknown
     * value gives "", which is then formatted into R.string.record_type.
     */
    private String getAutoRecordText(Config config) {
        if (config == null) {
            return "";
        }
        String record = config.getEnableAutoRecord();
        String autoRecord = "";
        if (!TextUtils.isEmpty(record)) {
            if (record.equalsIgnoreCase(Config.EnableAutoRecordType.ALL.getType())) {
                autoRecord = context.getResources().getString(R.string.keyevent_auto_record_all_text);
            } else if (record.equalsIgnoreCase(Config.EnableAutoRecordType.ONLY_CHILDREN.getType())) {
                autoRecord = context.getResources().getString(R.string.keyevent_auto_record_only_children_text);
            } else if (record.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
                autoRecord = context.getResources().getString(R.string.keyevent_auto_record_off_text);
            }
        }
        return autoRecord;
    }

    /**
     * resolvePresenceState never returns LOADING, CONNECT_FAILED, PEAR_NOT_FOUND, CONNECT_MANUAL
     * or CONNECTED; those reach a row only through callers of applyViewState.
     */
    public enum ViewState {
        DEFAULT,
        LOADING,
        ON_STATE_0FFLINE,
        ON_STATE_DND,
        CONNECT_FAILED,
        PEAR_NOT_FOUND,
        BUSY,
        EXPIRED,
        ENTERPRISE_MODE,
        CONNECT_MANUAL,
        CONNECTED
    }

    /**
     * Called from view click handlers and from getView, so on the UI thread.
     */
    public interface DeviceListListener {

        /**
         * config is the one captured when the tile was built, not read again at click time.
         */
        void onVodEventClick(KeyNemoEvent event, Config config);

        void onConnectFailedClick();

        void onCircleSettingClick(MonitorDeviceListModel device);

        void onTalkTrigger(SliderRelativeLayout v, MonitorDeviceListModel device);

        /**
         * The holder is reused when its row is recycled for another position.
         */
        void onItemBound(ViewHolder holder, MonitorDeviceListModel device);

        void onAvatarClick(MonitorDeviceListModel device);

        void onAutoRecordClick(MonitorDeviceListModel device);
    }

}
