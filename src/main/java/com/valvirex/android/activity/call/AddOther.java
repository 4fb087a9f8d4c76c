/*
 * Shows a panel that lists NemoCircle members through AddOtherListViewAdapter and collects the
 * user's picks of devices and users. reloadView must run before use: it inflates the layout and
 * builds the adapter, list, button and selection list. Item clicks arrive in onItemClick, which
 * checks the item against the circles, updates the selection through updateAddModels and enables
 * the button when anything is picked. The button sends a bundle to the CallActionListener under
 * action code 200 and hides the panel. setVisible fades the panel in and out, and the view becomes
 * GONE only after the fade-out ends.
 */
package com.valvirex.android.activity.call;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.view.AddOtherListViewAdapter;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoCircleCollModel.Type;
import com.valvirex.android.rest.model.UserNemoCircle;

import io.jalrovik.rtc.internal.model.SDKLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class AddOther extends RelativeLayout implements AddOtherListViewAdapter.ActionClickListener {
    /**
     * Fade durations in milliseconds: a 150 ms fade-in and a slower 300 ms fade-out.
     */
    public static final int SHOW_ANIMATION_DURATION = 150;
    public static final int HIDE_ANIMATION_DURATION = 300;
    private CallActionListener actionListener;
    private ListView listView;
    private Button addOtherButton;
    /**
     * Current selection. Null until initViews, which onItemClick relies on having run.
     */
    private List<NemoCircleCollModel> addModels = null;
    private AddOtherListViewAdapter adapter;
    private List<NemoCircle> nemoCircles;
    /**
     * The logical shown state. It flips immediately, even while the fade-out is still running.
     */
    private boolean visible = false;
    private AlphaAnimation showAnimation = null;
    private AlphaAnimation hideAnimation = null;
    private Context context;

    /**
     * The context is stored so initViews can hand it to the adapter.
     */
    public AddOther(Context context) {
        super(context);
        initAnimations();
        this.context = context;
    }

    /**
     * Linear scan over the circles' own devices, comparing ids as primitive longs. A null circle
     * list gives false. The argument is unboxed, so it must not be null.
     */
    private boolean containsNemoDevice(Long nemoDeviceId) {
        if (nemoCircles != null) {
            for (NemoCircle nc : nemoCircles) {
                if (nc.getNemo().getId() == nemoDeviceId.longValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initAnimations() {
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(SHOW_ANIMATION_DURATION);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(HIDE_ANIMATION_DURATION);
        // Fill-after keeps the view fully transparent between the end of the fade and the GONE
        // switch in the end listener.
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-checks the flag because the panel may have been shown again during the
                // fade-out. In that case it must stay visible.
                if (!AddOther.this.visible) {
                    clearAnimation();
                    setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        // A fresh list on every reload, so earlier selections are dropped. The adapter is given
        // the circle list as it stands now.
        addModels = new ArrayList<>();
        adapter = new AddOtherListViewAdapter(context, nemoCircles);
        adapter.setActionClickListener(this);
        listView = (ListView) findViewById(R.id.nemo_circle);
        listView.setAdapter(adapter);
        addOtherButton = (Button) findViewById(R.id.add_other);
        // Drawable alpha runs from 0 to 255. 100 dims the button while it is disabled, and
        // onItemClick raises it to 250 once something is selected.
        addOtherButton.getBackground().setAlpha(100);
        addOtherButton.setEnabled(false);
        addOtherButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ArrayList<String> models = new ArrayList<String>();
                if (addModels != null) {
                    for (NemoCircleCollModel model : addModels) {
                        if (model.getType() == Type.NEMO) {
                            containsNemoDevice(model.getUserDevice().getId());
                        }
                    }
                }
                bundle.putStringArrayList("CALL_EVENT_ADDOTHER", models);
                // actionListener is used without a null check, so setActionListener must be called
                // before the button can be tapped. After sending, the panel hides and the button
                // is disabled again.
                actionListener.onCallAction(200, bundle);
                setVisible(false);
                addOtherButton.setEnabled(false);
            }
        });
    }

    /**
     * Keeps one entry per selected device or user. Items of type NEMO match on the device id and
     * items of type USER match on the profile id. Null entries are skipped.
     */
    private void updateAddModels(NemoCircleCollModel item) {
        // In add mode, an existing match only gets its flag updated; otherwise the item is
        // appended. For example, picking user 7 twice in add mode leaves a single entry.
        if (item.isActionAddOtherMode()) {
            boolean flag = false;
            for (NemoCircleCollModel model : addModels) {
                if (null == model) {
                    continue;
                }
                if (item.getType() == Type.NEMO && model.getType() == Type.NEMO) {
                    if (model.getUserDevice().getId() == item.getUserDevice().getId()) {
                        flag = true;
                        model.setActionAddOtherMode(item.isActionAddOtherMode());
                        break;
                    }
                } else if (item.getType() == Type.USER && model.getType() == Type.USER) {
                    if (model.getUserProfile().getId() == item.getUserProfile().getId()) {
                        flag = true;
                        model.setActionAddOtherMode(item.isActionAddOtherMode());
                        break;
                    }
                }
            }
            if (flag == false) {
                addModels.add(item);
            }
        } else {
            for (NemoCircleCollModel model : addModels) {
                if (null == model) {
                    continue;
                }
                if (item.getType() == Type.NEMO && model.getType() == Type.NEMO) {
                    if (model.getUserDevice().getId() == item.getUserDevice().getId()) {
                        model.setActionAddOtherMode(item.isActionAddOtherMode());
                        // The break right after remove is required: continuing the for-each after
                        // removing would throw ConcurrentModificationException.
                        addModels.remove(model);
                        break;
                    }
                } else if (item.getType() == Type.USER && model.getType() == Type.USER) {
                    if (model.getUserProfile().getId() == item.getUserProfile().getId()) {
                        model.setActionAddOtherMode(item.isActionAddOtherMode());
                        addModels.remove(model);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts the fade-out; the view turns GONE when it finishes.
     */
    public void hide() {
        this.setVisible(false);
    }


    public boolean getVisible() {
        return this.visible;
    }

    /**
     * Clears any previous content before inflating, so repeated calls do not stack layouts. It
     * rebuilds all the view references and the selection list.
     */
    public void reloadView() {
        removeAllViews();
        View.inflate(getContext(), R.layout.conversation_add_other, this);
        initViews();
        invalidate();
    }

    /**
     * An item is accepted only if it belongs to a known circle. For a NEMO item, it must be the
     * circle's own device (then the circle scan stops) or one of its listed devices. For a USER
     * item, it must be the circle's manager or one of its users. A match on a listed device or
     * user, or on a manager, only ends that circle's check, so one item may be applied once per
     * matching circle; updateAddModels' de-duplication keeps that harmless. Entries with a null
     * device or user are logged and skipped. With no circles, nothing happens, not even a button
     * update.
     */
    @Override
    public void onItemClick(NemoCircleCollModel item) {
        if (nemoCircles != null) {
            for (NemoCircle nemo : nemoCircles) {
                if (item.getType() == Type.NEMO) {
                    if (nemo.getNemo().getId() == item.getUserDevice().getId()) {
                        updateAddModels(item);
                        break;
                    }
                    for (DeviceNemoCircle dp : nemo.getNemos()) {
                        if (dp.getDevice() == null) {
                            L.e("dp is null !, dp:" + dp.toString());
                            continue;
                        }
                        if (dp.getDevice().getId() == item.getUserDevice().getId()) {
                            updateAddModels(item);
                            break;
                        }
                    }
                } else if (item.getType() == Type.USER) {
                    if (nemo.getManager().getId() == item.getUserProfile().getId()) {
                        updateAddModels(item);
                        continue;
                    }
                    for (UserNemoCircle up : nemo.getUsers()) {
                        if (up.getUser() == null) {
                            L.e("up.getUser() is null !, up:" + up);
                            continue;
                        }
                        if (up.getUser().getId() == item.getUserProfile().getId()) {
                            updateAddModels(item);
                            break;
                        }
                    }
                }
            }
            // After each click the adapter gets the updated selection, and the button's enabled
            // state and alpha follow whether the selection is empty.
            adapter.setAddModels(addModels);
            if (addModels.size() > 0) {
                addOtherButton.getBackground().setAlpha(250);
                addOtherButton.setEnabled(true);
            } else {
                addOtherButton.getBackground().setAlpha(100);
                addOtherButton.setEnabled(false);
            }
        }
    }

    public void setActionListener(CallActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Both setters do nothing until reloadView has created the adapter.
     */
    public void setLayoutInfos(List<SDKLayoutInfo> layoutInfos) {
        if (adapter != null) {
            adapter.updateLayoutInfos(layoutInfos);
        }
    }

    public void setMyUserId(long myUserId) {
        if (adapter != null) {
            adapter.setMyUserId(myUserId);
        }
    }

    /**
     * Only stores the reference. The adapter receives the list when initViews runs, so call this
     * before reloadView.
     */
    public void setNemoCircles(List<NemoCircle> nemoCircles) {
        this.nemoCircles = nemoCircles;
    }

    public AddOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
        this.context = context;
    }

    /**
     * Returns early when there is no change, which avoids restarting an animation. Showing sets
     * VISIBLE first so the fade-in can be seen. Hiding leaves the view visible until the hide
     * animation's listener sets it GONE.
     */
    public void setVisible(final boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            this.setVisibility(View.VISIBLE);
        }
        startAnimation(visible ? showAnimation : hideAnimation);
    }
}
