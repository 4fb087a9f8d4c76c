/*
 * Backs a list in which each row is one NemoCircle, shown as a title plus a grid of its members.
 * For each row, getView builds a flat list in this order: the circle's main device, its manager,
 * its other users, then its other devices. It marks an entry as in a call when its id matches a
 * remote id in layoutInfos, copies each entry's add-other flag from the matching entry in
 * addModels, and hands the list to a new AddOtherMemeberAdapter. A tap in a grid comes back
 * through onItemClick and is forwarded to this adapter's own listener. The three update setters
 * replace the shared state and re-render, and setMyUserId must be called before the first row is
 * drawn.
 */
package com.valvirex.android.activity.call.view;

import android.content.Context;
import android.log.L;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.view.ExpandGridView;

import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 邀请他人列表的ListViewAdapter.
 */
public class AddOtherListViewAdapter extends BaseAdapter implements AddOtherMemeberAdapter.ActionClickListener {

    private Context mContext;
    private List<NemoCircle> list = null;
    private List<SDKLayoutInfo> layoutInfos = null;
    /**
     * Replaced on every getView call, so it refers only to the grid adapter of the row bound most
     * recently.
     */
    private AddOtherMemeberAdapter adapter;
    private List<NemoCircleCollModel> modelColls = new ArrayList<>();
    private ActionClickListener actionClickListener;
    /**
     * The caller's list of current selections, held by reference. Entries are matched by type and
     * id to restore each member's add-other flag, and null skips that syncing.
     */
    private List<NemoCircleCollModel> addModels;
    /**
     * Unboxed with longValue() in getView, so a null value throws as soon as a row is drawn.
     */
    private Long myUserId;

    /**
     * The list must not be null, since getCount calls size() on it directly.
     */
    public AddOtherListViewAdapter(Context context, List<NemoCircle> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public List<NemoCircleCollModel> getAddModels() {
        return addModels;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Long getMyUserId() {
        return myUserId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NemoCircle nemoCircle = list.get(position);
        ViewHolder viewHolder = null;
        // The holder keeps its own modelColls list, which the grid adapter shares by reference, so
        // a recycled row reuses that list instead of allocating a new one.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_other_listview_adapter, parent, false);
            viewHolder.circleNameTextView = (TextView) convertView.findViewById(R.id.nemocircle_name);
            viewHolder.gridview = (ExpandGridView) convertView.findViewById(R.id.gridview);
            viewHolder.modelColls = new ArrayList<NemoCircleCollModel>();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled holder still holds the previous row's entries; without this clear, members of
        // both circles would appear in one grid.
        viewHolder.modelColls.clear();

        // incalling is a scratch flag reset to false after each member's check, so one member's
        // match never carries over to the next.
        boolean incalling = false;
        NemoCircleCollModel addModel = null;
        //添加奈末信息.
        NemoCircleCollModel adapterModel = new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, nemoCircle.getNemo(), false);

        //判断奈末是否在通话中.
        if (layoutInfos != null) {
            for (SDKLayoutInfo info : layoutInfos) {
                // Matches by converting the numeric id to a string and comparing it
                // case-insensitively with the value RemoteUri extracts from each layout's remote
                // ID. For example, device id 42 matches a layout whose extracted value is "42".
                if (String.valueOf(nemoCircle.getNemo().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                    incalling = true;
                    break;
                }
            }
            if (incalling) {
                adapterModel.setIncalling(true);
            }
            incalling = false;
        }

        //同步奈末的选中状态.
        if (addModels != null) {
            for (NemoCircleCollModel model : addModels) {
                if (model.getType() == NemoCircleCollModel.Type.NEMO && nemoCircle.getNemo().getId() == model.getUserDevice().getId()) {
                    addModel = model;
                    break;
                }
            }
            if (addModel != null) {
                // Only the add-other flag is copied from the selection; the in-call state always
                // comes from layoutInfos.
                adapterModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                addModel = null;
            }
        }
        viewHolder.modelColls.add(adapterModel);

        // The second grid entry is always the circle's manager, which is why the user loop below
        // skips the manager's id.
        adapterModel = new NemoCircleCollModel(NemoCircleCollModel.Type.USER, nemoCircle.getManager(), true, false);
        if (layoutInfos != null) {
            for (SDKLayoutInfo info : layoutInfos) {
                if (String.valueOf(nemoCircle.getManager().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                    incalling = true;
                    break;
                }
            }
            if (incalling) {
                adapterModel.setIncalling(true);
            }
            incalling = false;
        }

        if (addModels != null) {
            // Unlike the other matching loops, this one has no break, so if addModels holds
            // duplicates for the manager, the last match decides the flag.
            for (NemoCircleCollModel model : addModels) {
                if (model.getType() == NemoCircleCollModel.Type.USER && nemoCircle.getManager().getId() == model.getUserProfile().getId()) {
                    addModel = model;
                }
            }
            if (addModel != null) {
                adapterModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                addModel = null;
            }
        }
        viewHolder.modelColls.add(adapterModel);

        //添加用户信息.
        for (UserNemoCircle up : nemoCircle.getUsers()) {
            // Links without a user are logged and left out of the grid rather than failing the
            // whole row.
            if (up.getUser() == null) {
                L.e("up.getUser() is null !, up:" + up);
                continue;
            }
            // Skips the manager, who was already added as the second entry.
            if (up.getUser().getId() != nemoCircle.getManager().getId()) {
                adapterModel = new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), false);
                if (layoutInfos != null) {
                    for (SDKLayoutInfo info : layoutInfos) {
                        if (String.valueOf(up.getUser().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                            incalling = true;
                            break;
                        }
                    }
                    if (incalling) {
                        adapterModel.setIncalling(true);
                    }
                    incalling = false;
                }
                if (addModels != null) {
                    for (NemoCircleCollModel model : addModels) {
                        if (model.getType() == NemoCircleCollModel.Type.USER && up.getUser().getId() == model.getUserProfile().getId()) {
                            addModel = model;
                            break;
                        }
                    }
                    if (addModel != null) {
                        adapterModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                        addModel = null;
                    }
                }
                viewHolder.modelColls.add(adapterModel);
            }
        }

        //判断当前用户是否在会议室中.
        for (NemoCircleCollModel model : viewHolder.modelColls) {
            // Marks the viewer's own profile as in a call. The grid then dims it and ignores taps
            // on it, so users cannot invite themselves.
            if (model.getUserProfile() != null && model.getUserProfile().getId() == myUserId.longValue()) {
                model.setIncalling(true);
            }
        }

        //增加奈末设备信息.
        for (DeviceNemoCircle dp : nemoCircle.getNemos()) {
            // Device links without a device are logged and skipped.
            if (dp.getDevice() == null) {
                L.e("dp is null !, dp:" + dp.toString());
                continue;
            }

            // Skips the main device, which is already the first entry.
            if (dp.getDevice().getId() != nemoCircle.getNemo().getId()) {
                adapterModel = new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, dp.getDevice(), false);
                // Sets the number and name taken from this circle link onto the entry's device
                // object, which is what the grid cell then shows.
                adapterModel.getUserDevice().setNemoNumber(dp.getNemoNumber());
                adapterModel.getUserDevice().setDisplayName(dp.getDevice().getDisplayName());

                //判断设备是否在通话中.
                if (layoutInfos != null) {

                    for (SDKLayoutInfo info : layoutInfos) {
                        if (String.valueOf(dp.getDevice().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                            incalling = true;
                            break;
                        }
                    }
                    if (incalling) {
                        adapterModel.setIncalling(true);
                    }
                    incalling = false;
                }

                //添加mode.
                if (addModels != null) {
                    for (NemoCircleCollModel model : addModels) {
                        if (model.getType() == NemoCircleCollModel.Type.NEMO && dp.getDevice().getId() == model.getUserDevice().getId()) {
                            addModel = model;
                            break;
                        }
                    }
                    if (addModel != null) {
                        adapterModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                        addModel = null;
                    }
                }
                viewHolder.modelColls.add(adapterModel);
            }
        }
        // A new grid adapter is built on every bind over the holder's list, with this adapter as
        // its listener, so grid taps reach onItemClick.
        adapter = new AddOtherMemeberAdapter(mContext, viewHolder.modelColls);
        adapter.setActionClickListener(this);
        // The row title is the main device's display name.
        viewHolder.circleNameTextView.setText(nemoCircle.getNemo().getDisplayName());
        viewHolder.gridview.setAdapter(adapter);
        return convertView;
    }

    @Override
    public void onItemClick(NemoCircleCollModel model) {
        if (modelColls != null) {
            actionClickListener.onItemClick(model);
        }
    }

    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    /**
     * Keeps the caller's list by reference and re-renders every row, so the flags are synced again
     * from this list.
     */
    public void setAddModels(List<NemoCircleCollModel> addModels) {
        this.addModels = addModels;
        notifyDataSetChanged();
    }

    public void setMyUserId(Long myUserId) {
        this.myUserId = myUserId;
    }

    /**
     * Re-renders so that in-call marks follow the new layout list; null clears every in-call mark
     * except the viewer's own.
     */
    public void updateLayoutInfos(List<SDKLayoutInfo> layoutInfos) {
        this.layoutInfos = layoutInfos;
        notifyDataSetChanged();
    }

    public void updateListView(List<NemoCircle> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private final static class ViewHolder {
        ExpandGridView gridview;
        TextView circleNameTextView;
        List<NemoCircleCollModel> modelColls;
    }

    public interface ActionClickListener {
        void onItemClick(NemoCircleCollModel model);
    }

}
