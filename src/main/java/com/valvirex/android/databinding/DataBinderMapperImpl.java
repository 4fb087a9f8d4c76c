/*
 * Maps a layout resource id to the simple name of a binding class in this same package and builds
 * that binding by reflection. The static block fills BINDING_CLASSES once, when the class loads.
 * getDataBinder looks the layout up, puts the package name in front of the class name, finds the
 * (DataBindingComponent, View) constructor and calls it. A layout without an entry gets null. A
 * missing or renamed class shows up only when its layout is first bound, as an
 * IllegalStateException.
 */
package com.valvirex.android.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

import java.lang.reflect.InvocationTargetException;

/**
 * The binding class of each binding layout, as the binding compiler would generate it:
 * DataBindingUtil makes a layout's binding through getDataBinder, which calls the class's
 * (DataBindingComponent, View) constructor.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by the int layout id, so the keys are not boxed. Entries are written only in the
     * static block, so every later read sees the filled contents.
     */
    private static final SparseArray<String> BINDING_CLASSES = new SparseArray<>();

    static {
        // The compiler does not check these class names. A typo, or a class renamed or moved out
        // of this package, still compiles and fails only at getDataBinder. Putting the same layout
        // id twice keeps the last name.
        BINDING_CLASSES.put(R.layout.activity_available_cmr, "AvailableCmrBinding");
        BINDING_CLASSES.put(R.layout.activity_cmr_search, "CmrSearchBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_contact_list, "ContactSearchBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_contact_search, "FrameContainerBinding");
        BINDING_CLASSES.put(R.layout.activity_country_code, "CountryCodeSearchBinding");
        BINDING_CLASSES.put(R.layout.activity_ent_contact_group, "ContainerTitleBinding");
        BINDING_CLASSES.put(R.layout.activity_ent_contact_group_item, "ContainerTitleBinding2");
        BINDING_CLASSES.put(R.layout.activity_face_filter_setting, "FaceFilterSettingBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_invitation, "StartMeetingActivityBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_jalrovik_chat, "JalrovikChatBinding2");
        BINDING_CLASSES.put(R.layout.activity_jalrovik_meeting, "ActivityCallBinding");
        BINDING_CLASSES.put(R.layout.activity_login_device, "RecycleTitleBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_my_enterprise, "ActivityMyEnterpriseBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_privacy_security, "ActivityPrivacySecurityBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_rank_conference, "ActivityConferenceRankBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_received_parise, "PraiseReceivedBinding");
        BINDING_CLASSES.put(R.layout.activity_select_enterprise_contact, "ContactSearchToolbarBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_summary_week, "WeekSummaryBindingImpl");
        BINDING_CLASSES.put(R.layout.activity_video_preview, "JoinMeetingPreviewBinding");
        BINDING_CLASSES.put(R.layout.add_more_monitor_view, "RefreshWebViewBinding");
        BINDING_CLASSES.put(R.layout.call_addmore_copylink_fragment, "InviteMeetingBindingImpl");
        BINDING_CLASSES.put(R.layout.call_addmore_recent_fragment, "CallRecordsBinding");
        BINDING_CLASSES.put(R.layout.call_fragment_drive, "CallFragmentDriveBindingImpl");
        BINDING_CLASSES.put(R.layout.callincoming_fragment, "CallIncomingFragmentBindingImpl");
        BINDING_CLASSES.put(R.layout.calloutgoing_fragment, "ItemProfileBinding");
        BINDING_CLASSES.put(R.layout.contact_frame_header, "InviteEnterpriseBinding");
        BINDING_CLASSES.put(R.layout.conversation_add_more, "AddMorePanelBinding");
        BINDING_CLASSES.put(R.layout.dialog_chat_permission, "DialogChatPermissionBindingImpl");
        BINDING_CLASSES.put(R.layout.dialog_face_setting, "DialogFaceSettingBindingImpl");
        BINDING_CLASSES.put(R.layout.dialog_invitation_share, "ShareTypesBinding");
        BINDING_CLASSES.put(R.layout.dialog_subtitle_set_layout, "SubtitleLanguageDialogBinding");
        BINDING_CLASSES.put(R.layout.dialog_video_preview, "DialogVideoPreviewBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_call_addmore_enterprise_contact, "SearchContactBinding");
        BINDING_CLASSES.put(R.layout.fragment_contact_group, "ContactSortListBinding");
        BINDING_CLASSES.put(R.layout.fragment_contact_group_item, "ContactSortListBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_contact_list, "PageStatusListBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_contact_search, "FragmentContactSearchBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_contact_select, "FragmentContactSelectBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_effect_dark_scene, "DarkSceneSettingBinding");
        BINDING_CLASSES.put(R.layout.fragment_enterprise_contact, "ContactEmptyStateBinding");
        BINDING_CLASSES.put(R.layout.fragment_gallery_video, "FragmentGalleryVideoBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_jalrovik_chat, "ChatWindowBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_speaker_video, "SpeakerVideoBinding");
        BINDING_CLASSES.put(R.layout.fragment_special_effects, "SpecialEffectsBindingImpl");
        BINDING_CLASSES.put(R.layout.fragment_video_preview, "ActivityMeetingPreviewBinding");
        BINDING_CLASSES.put(R.layout.fragment_waiting_room, "WaitingRoomBinding");
        BINDING_CLASSES.put(R.layout.include_emoji_layout, "EmojiDeleteBinding");
        BINDING_CLASSES.put(R.layout.layout_notice_permission, "TitleContentBindingImpl");
        BINDING_CLASSES.put(R.layout.layout_years_end_summary, "LayoutYearsEndSummaryBindingImpl");
        BINDING_CLASSES.put(R.layout.public_title_layout, "PublicTitleLayoutBindingImpl");
        BINDING_CLASSES.put(R.layout.recycle_like_received_item, "LikeReceivedItemBindingImpl");
        BINDING_CLASSES.put(R.layout.recycle_rank_conference_item, "ConferenceRankItemBinding");
        BINDING_CLASSES.put(R.layout.recycle_rank_conference_mine_item, "MineRankItemBinding");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseArray.get gives null for an unknown id, and that null goes back to the caller
        // instead of an exception.
        String bindingClass = BINDING_CLASSES.get(layoutId);
        if (bindingClass == null) {
            return null;
        }
        try {
            // For R.layout.call_fragment_drive this loads
            // com.valvirex.android.databinding.CallFragmentDriveBindingImpl. getConstructor finds
            // only a public constructor with exactly these two parameter types. A class that is
            // not a ViewDataBinding fails the cast with a ClassCastException, which neither catch
            // clause handles.
            return (ViewDataBinding) Class.forName(getClass().getPackage().getName() + "." + bindingClass)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, view);
        } catch (InvocationTargetException e) {
            // The binding's own failure (a view of another type than it casts to, say) goes on as is.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            // Checked exceptions and Errors thrown inside the constructor come here, wrapped
            // together with the class name.
            throw new IllegalStateException("Binding " + bindingClass + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            // ClassNotFoundException, NoSuchMethodException, IllegalAccessException and
            // InstantiationException (thrown for an abstract class) end here.
            // InvocationTargetException is also a ReflectiveOperationException, so its catch must
            // stay above this one; otherwise compilation fails with an unreachable catch.
            throw new IllegalStateException("No binding class " + bindingClass, e);
        }
    }
}
