/*
 * Backs a ListView of enterprise contacts that mixes department rows and member rows in one flat
 * position space. updateData copies both lists and re-reads two preferences for the current user
 * id, the contact sort rule and the isHidePhone flag, before it redraws. getItem and
 * getItemViewType map a position to one of the lists by that sort rule, and they must split
 * positions the same way because getView casts the item by the type it gets. getView reuses rows
 * through a ContactViewHolder tag. It fills member rows by client type, which chooses the avatar
 * loading, the device state views and the account line.
 */
package com.valvirex.android.contact.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.text.TextUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.business.IconType;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.request.RequestOptions;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Filled only by updateData; positions index both lists as one sequence whose order
     * displayMode decides.
     */
    private List<AllDepartments.DepartmentsBean> departments;

    private List<DepartmentsMumber> members;

    /**
     * Instances come from getInstance; user avatars load through ImageLoader, while some device
     * rows also hand the avatar to AvatarCache.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private AvatarCache imageOptions = AvatarCache.getInstance();

    /**
     * Default false, so check buttons stay hidden until setCheckable(true).
     */
    private boolean checkable = false;

    /**
     * Holds isHidePhone for the current user; when true, user rows show the department name alone
     * as the account line.
     */
    private boolean showDepartmentName;

    public static final int VIEW_TYPE_DEPARTMENT = 0;

    public static final int VIEW_TYPE_MEMBER = 1;

    public static final int VIEW_TYPE_OTHER = 2;

    /**
     * Contact sort rule: "USER_DEVICE_DEP" puts members first, while the two DEP rules and any
     * other value, null included, put departments first.
     */
    private String displayMode;


    /**
     * Does not notify, so rows already drawn keep the old check button visibility until they are
     * next bound.
     */
    public void setCheckable(boolean mode) {
        checkable = mode;
    }

    /**
     * Reads the same preferences as updateData so the position mapping works before the first
     * update; both lists start empty, so getCount is 0 until then.
     */
    public ContactListAdapter(Context ctx) {
        context = ctx;
        departments = new ArrayList<AllDepartments.DepartmentsBean>();
        members = new ArrayList<DepartmentsMumber>();
        showDepartmentName = EnterpriseInfoPreferences.getInstance().isHidePhone(UrlManager.getUserId());
        displayMode = EnterpriseInfoPreferences.getInstance().getContactSortRule(UrlManager.getUserId());

    }

    /**
     * Null lists count as empty. Preferences are re-read before notifying, so the new sort rule
     * and flag apply in the same redraw as the new data.
     */
    public synchronized void updateData(List<AllDepartments.DepartmentsBean> deplist, List<DepartmentsMumber> memberList) {
        showDepartmentName = EnterpriseInfoPreferences.getInstance().isHidePhone(UrlManager.getUserId());
        displayMode = EnterpriseInfoPreferences.getInstance().getContactSortRule(UrlManager.getUserId());
        departments.clear();
        if (deplist != null)
            departments.addAll(deplist);
        members.clear();
        if (memberList != null)
            members.addAll(memberList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts both lists under every sort rule, e.g. 3 departments and 2 members give 5 rows.
        return departments.size() + members.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 departments and 2 members, positions 0 to 2 give departments and 3 to 4 give
        // members 0 to 1; position 5 works out to 5 - 3 = 2, which is clamped to the last member.
        if ("DEP_DEVICE_USER".equals(displayMode) ||
                "DEP_USER_DEVICE".equals(displayMode)) {
            if (position < departments.size())
                return departments.get(position);
            else
                return members.get(position - departments.size() >= members.size() ? members.size() - 1 : position - departments.size());
        }
        // members come before departments in this sort rule
        else if ("USER_DEVICE_DEP".equals(displayMode)){
            // members.size() - 1 is the last member index. With 2 members and 3 departments,
            // positions 0 and 1 are members and 2 to 4 give departments 0 to 2, clamped to the
            // last one beyond that. With no members, every position maps to departments.
            if (position > members.size() - 1)
                return departments.get(position - members.size()>= departments.size() ? departments.size() - 1 : position - members.size());
            else
                return members.get(position);
        }
        else {
            // Any other rule, null included, uses the departments-first split.
            if (position < departments.size())
                return departments.get(position);
            else
                return members.get(position - departments.size() >= members.size() ? members.size() - 1 : position - departments.size());
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different item after updateData
        // reorders or changes the lists.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Splits positions exactly as getItem does; a mismatch would make getView cast an item to
        // the wrong class.
        if ("DEP_DEVICE_USER".equals(displayMode) ||
                "DEP_USER_DEVICE".equals(displayMode)) {
            if (position < departments.size())
                return VIEW_TYPE_DEPARTMENT;
            else
                return VIEW_TYPE_MEMBER;
        }
        else if ("USER_DEVICE_DEP".equals(displayMode)) {
            if (position > members.size() - 1)
                return VIEW_TYPE_DEPARTMENT;
            else
                return VIEW_TYPE_MEMBER;
        }
        else {
            if (position < departments.size())
                return VIEW_TYPE_DEPARTMENT;
            else
                return VIEW_TYPE_MEMBER;
        }
    }

   @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ContactViewHolder holder;
        // Both types use the same layout; the type only decides which views the switch sets.
        int type = getItemViewType(position);
        if (view == null) {
            holder = new ContactViewHolder();
            // Inflated without a parent, so the XML root's layout params are not applied to the
            // row.
            view = LayoutInflater.from(context).inflate(R.layout.enterprise_contact_adapter_chat, null);

            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.filenameView = (TextView) view.findViewById(R.id.filename);
            holder.stateView = (TextView) view.findViewById(R.id.state);
            holder.accountView = (TextView) view.findViewById(R.id.account);
            holder.stateIcon = (ImageView) view.findViewById(R.id.icon_state);

            holder.headImage = (RoundedImageView) view.findViewById(R.id.head_img);
            holder.bottomDivider = view.findViewById(R.id.bottom_divider);
            holder.arrowImage = (ImageView) view.findViewById(R.id.img_right_arraw);
            holder.checkButton = (ImageView) view.findViewById(R.id.action_checkbutton);
            holder.callingPrompt = (TextView) view.findViewById(R.id.prompt_in_calling);
            holder.tempUserView = (TextView) view.findViewById(R.id.tv_user_temp);
            // The holder rides on the row's tag so reused rows skip the findViewById calls.
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        // Reset on every bind because the row may be reused; the member case may then change the
        // button's selection and image.
        holder.checkButton.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Hidden first; only the member case can turn the temporary-user label back on.
        holder.tempUserView.setVisibility(View.GONE);
        switch (type) {
            case VIEW_TYPE_DEPARTMENT:
                AllDepartments.DepartmentsBean department = (AllDepartments.DepartmentsBean) getItem(position);
                // Department rows set only the name text.
                holder.nameView.setText(department.getName());
                break;
            case VIEW_TYPE_MEMBER:
                final DepartmentsMumber member = (DepartmentsMumber) getItem(position);
                holder.arrowImage.setVisibility(View.GONE);
                holder.filenameView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(member.getName());

                // The client type gives the placeholder icon and picks the branch: user accounts
                // get an oval image loaded from their avatar URL, and everything else gets a
                // square one.
                int icon = IconType.getIcon(member.getClientType());
                if (IconType.isUser(member.getClientType())) {
                    holder.headImage.setOval(true);
                    imageOptions.unbindView(holder.headImage);
                    RequestOptions option = new RequestOptions().placeholder(icon).error(icon);
                    // The type icon serves as both placeholder and error image, so a missing or
                    // failed avatar still shows it.
                    imageLoader.reloadImage(context, holder.headImage, member.getAvatar(), option);
                    // State views are hidden first, then handed to updateDeviceState, which
                    // decides what a user row finally shows.
                    holder.stateView.setVisibility(View.GONE);
                    holder.stateIcon.setVisibility(View.GONE);

                    ContactUtils.updateDeviceState(member,holder.stateIcon, holder.stateView);
                    // With the isHidePhone flag set, the account line is the department alone;
                    // otherwise the hide value decides as below.
                    if (showDepartmentName) {
                        holder.accountView.setText(member.getDepartmentName());
                    } else {
                        if (TextUtils.isEmpty(member.getHide())) {
                            // With no hide value, phone "5550100" and department "Sales" give
                            // "5550100/Sales", and no phone gives just "Sales". Any hide value
                            // shows only the department.
                            String phoneNum = TextUtils.isEmpty(member.getPhone()) ?
                                    member.getDepartmentName() : member.getPhone() + "/" + member.getDepartmentName();
                            String state = phoneNum;
                            holder.accountView.setText(state);
                        } else {
                            holder.accountView.setText(member.getDepartmentName());
                        }
                    }
                } else {
                    holder.headImage.setOval(false);
                    imageLoader.clear(context, holder.headImage);
                    // isH323, isTVBox and isBruce types show only the bundled type icon. Any other
                    // device loads its avatar URL through ImageLoader and then through AvatarCache
                    // twice, first with the type icon and then with ic_nemo_big as the fallback.
                    if(IconType.isH323(member.getClientType())) {
                        imageLoader.loadResource(context, holder.headImage, icon);
                    } else if (IconType.isTVBox(member.getClientType())) {
                        imageLoader.loadResource(context, holder.headImage, icon);
                    } else if (IconType.isBruce(member.getClientType())){
                        imageLoader.loadResource(context, holder.headImage, icon);
                    } else {
                        RequestOptions option = new RequestOptions().placeholder(icon).error(icon);
                        imageLoader.reloadImage(context,  holder.headImage, member.getAvatar(), option);
                        imageOptions.displayMemberAvatar(context, member.getAvatar(), holder.headImage, icon, icon);
                        imageOptions.displayBigAvatar(context, member.getAvatar(),  holder.headImage, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
                    }
                    // Only HARD, BRUCE and TVBOX client types show device state; the views are
                    // made visible before updateDeviceState fills them.
                    if (member.getClientType() == RemoteType.HARD.getValue() || member.getClientType() == RemoteType.BRUCE.getValue()
                            || member.getClientType() == RemoteType.TVBOX.getValue()) {
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.stateIcon.setVisibility(View.VISIBLE);
                        ContactUtils.updateDeviceState(member,holder.stateIcon, holder.stateView);
                    } else {
                        holder.stateView.setVisibility(View.GONE);
                        holder.stateIcon.setVisibility(View.GONE);
                    }
                    // Device account line: the department alone for H.323 types or an empty
                    // number, otherwise number and department, e.g. "1001" and "Sales" give
                    // "1001/Sales".
                    String phoneNum;
                    if (IconType.isH323(member.getClientType())) {
                        phoneNum = member.getDepartmentName();
                    } else {
                        if (TextUtils.isEmpty(member.getNumber())) {
                            phoneNum = member.getDepartmentName();
                        } else {
                            phoneNum = member.getNumber() + "/" + member.getDepartmentName();
                        }
                    }
                    String state = phoneNum;
                    holder.accountView.setText(state);
                }
                // In-call members get the calling prompt, a selected check button and a head image
                // at alpha 150, and the row is disabled for now.
                if (member.isInCall()){
                    holder.callingPrompt.setVisibility(View.VISIBLE);
                    holder.checkButton.setSelected(true);
                    holder.headImage.setAlpha(150);
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0.5f);
                    view.setEnabled(false);
                }else {
                    holder.callingPrompt.setVisibility(View.GONE);
                    holder.checkButton.setSelected(member.isChecked());
                    view.setEnabled(true);
                }

                // Runs after the in-call block and always writes the row's enabled state and the
                // button's selection, so its values win. Meeting members get a selected gray
                // button and an enabled, clickable row; others get the checkbox drawable, their
                // own checked state and a disabled, non-clickable row.
                if (member.isInMeeting()){
                    holder.checkButton.setSelected(true);
                    holder.checkButton.setImageResource(R.drawable.image_uncheck_gray);
                    view.setEnabled(true);
                    view.setClickable(true);
                }else {
                    holder.checkButton.setImageResource(R.drawable.add_more_record_checkbox_style);
                    holder.checkButton.setSelected(member.isChecked());
                    view.setEnabled(false);
                    view.setClickable(false);
                }
                // A positive expiration time shows the temporary-user label; zero or less hides
                // it.
                if (member.getExpirationTime() > 0) {
                    holder.tempUserView.setVisibility(View.VISIBLE);
                } else {
                    holder.tempUserView.setVisibility(View.GONE);
                }
                break;
        }

        return view;
    }

    static final class ContactViewHolder {
        TextView nameView;
        TextView filenameView;
        TextView accountView;
        TextView stateView;
        ImageView stateIcon;

        RoundedImageView headImage;
        View bottomDivider;
        ImageView arrowImage;
        ImageView checkButton;
        TextView callingPrompt;
        TextView tempUserView;
    }
}
