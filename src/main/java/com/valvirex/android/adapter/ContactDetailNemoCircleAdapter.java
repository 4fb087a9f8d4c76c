/*
 * Backs a list of device circles in which each row shows the circle's device name after a prompt,
 * with a slip switch that sets the circle's checked flag in its model. As in the device variant,
 * selection state lives in the model list and is rebound on each getView. getCheckedNemoIds and
 * getUncheckedNemoIds split that list by the flag into device ids. The switch listener uses the
 * checked set to show a toast whenever a change leaves nothing checked. containsUser scans the
 * members of every circle in the list, and setCircles replaces the list and redraws it.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.model.ContactDetailNemoCircleModel;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.utils.SlipButton;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactDetailNemoCircleAdapter extends BaseAdapter {

    private Context context;
    private List<ContactDetailNemoCircleModel> models = null;

    public ImageLoader imageLoader;

    private String seenText = null;
    private Button button;

    public ContactDetailNemoCircleAdapter(Context mContext, List<ContactDetailNemoCircleModel> models) {
        this.context = mContext;
        this.models = models;
        this.imageLoader = ImageLoader.getInstance();
        seenText = mContext.getString(R.string.prompt_nemo_seen);
    }

    /**
     * check if the specified user is already a member of selected nemo circle
     *
     * @param userId
     * @return
     */
    public boolean containsUser(long userId) {
        // Looks at every circle in the list whether it is checked or not, and skips member entries
        // with no user. It returns false for a null list. There is no early exit, so a match in
        // any circle makes the result true.
        boolean contains = false;
        if (models != null) {
            for (ContactDetailNemoCircleModel item : models) {
                Collection<UserNemoCircle> usersModel = item.getCircle().getUsers();
                for (UserNemoCircle eachUser : usersModel) {
                    if (eachUser.getUser() == null) {
                        continue;
                    }

                    if (eachUser.getUser().getId() == userId) {
                        contains = true;
                    }
                }
            }
        }
        return contains;
    }

    /**
     * return the nemo ids which check status is true
     *
     * @return
     */
    public long[] getCheckedNemoIds() {
        List<Long> checked = new ArrayList<Long>();
        if (models != null) {
            for (ContactDetailNemoCircleModel item : models) {
                if (item.isChecked()) {
                    // The id reported is that of the circle's device, not of the circle itself.
                    checked.add(item.getCircle().getNemo().getId());
                }
            }
        }

        long[] ids = new long[checked.size()];
        for (int i = 0; i < checked.size(); i++) {
            ids[i] = checked.get(i);
        }
        return ids;
    }

    /**
     * return the nemo ids which check status is false
     *
     * @return
     */
    public long[] getUncheckedNemoIds() {
        // This is the complement of getCheckedNemoIds; for flags [true, false, true] the checked
        // call gives [n1, n3] and this one gives [n2], both in list order.
        List<Long> unchecked = new ArrayList<Long>();
        if (models != null) {
            for (ContactDetailNemoCircleModel item : models) {
                if (!item.isChecked()) {
                    unchecked.add(item.getCircle().getNemo().getId());
                }
            }
        }

        long[] ids = new long[unchecked.size()];
        for (int i = 0; i < unchecked.size(); i++) {
            ids[i] = unchecked.get(i);
        }
        return ids;
    }

    public void setCircles(List<ContactDetailNemoCircleModel> models) {
        this.models = models;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // Expects models to be non-null here, since size() is called on it directly.
        return models.size();
    }

    public Object getItem(int position) {
        return models.get(position);
    }

    public long getItemId(int position) {
        // The row position serves as the id, so the ids change whenever setCircles brings a
        // different list.
        return position;
    }

    private static final class ContactDetailNemoCircleViewHolder {
        TextView text;
        SlipButton checkButton;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ContactDetailNemoCircleViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactDetailNemoCircleViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.contact_detail_nemo_circle_list_adapter, null);

            holder.text = (TextView) convertView.findViewById(R.id.nemo_check_text);
            holder.checkButton = (SlipButton) convertView.findViewById(R.id.nemo_check_button);

            convertView.setTag(holder);
        } else {
            holder = (ContactDetailNemoCircleViewHolder) convertView.getTag();
        }

        final ContactDetailNemoCircleModel model = models.get(position);
        // Rebinding the listener on each call ties a recycled row's switch to the model at its
        // current position.
        holder.checkButton.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                model.setChecked(checkState);
                // Counts the checked circles again after the model is updated, so the toast
                // reflects the state that includes this change.
                if (getCheckedNemoIds().length == 0) {
                    XYToast.showShortToastRes(context, R.string.invit_with_no_nemo);
                }
            }
        });
        // Restores the switch from the model so a recycled row does not keep another circle's
        // state.
        holder.checkButton.setChecked(model.isChecked());
        // The name comes from the circle's device, with the prompt resolved in the constructor
        // placed before it.
        holder.text.setText(seenText + model.getCircle().getNemo().getDisplayName());

        return convertView;
    }
}
