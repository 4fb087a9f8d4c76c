/*
 * Shows the list of speak requests, sorted by startTime, in a form chosen by orientation. In
 * landscape, this view itself becomes a 375 dp panel at the right edge. In portrait, the list
 * appears in a bottom sheet dialog. One RequestSpeakAdapter backs both the inline RecyclerView and
 * the one inside the sheet. updateRequestSpeakList is the entry point, and dismissedByUser, set
 * when the user cancels the sheet, stops portrait updates from reopening it until a detail click
 * clears the flag.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.utils.DpUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.adapter.RequestSpeakAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.jalrovik.rtc.model.meeting.Information;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 申请发言列表view
 */
public class RequestSpeakView extends RelativeLayout {
    private boolean isVisible;
    /**
     * Set when the user cancels the bottom sheet. Cleared by a landscape show or by any detail
     * click in portrait.
     */
    private boolean dismissedByUser;
    private Context context;
    private RequestSpeakAdapter adapter;
    private RecyclerView recyclerView;
    private List<Information> requestSpeakList;
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout rootView;

    public RequestSpeakView(Context context) {
        super(context);
        initView(context);
    }

    public RequestSpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sorts the caller's list in place, ascending by startTime. An exception makes the pair
     * compare as equal.
     */
    private void sortByStartTime(List<Information> listData) {
        Collections.sort(listData,
                new Comparator<Information>() {
                    @Override
                    public int compare(Information o1, Information o2) {
                        try {
                            Date date1 = new Date(o1.startTime);
                            Date date2 = new Date(o2.startTime);
                            if (date1.getTime() > date2.getTime()) {
                                return 1;
                            } else if (date1.getTime() < date2.getTime()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        return 0;
                    }
                });
    }

    /**
     * The cast requires a RelativeLayout parent. The adapter is reloaded here because the list may
     * have been replaced since it was last set.
     */
    private void updateLandscapeLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = DpUtils.dp2px(getContext(), 375);
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        setLayoutParams(layoutParams);
        if (adapter != null) {
            adapter.setItems(requestSpeakList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A cancel, by a touch outside or the back key, marks the sheet as dismissed by the user and
     * hides this view.
     */
    private void initBottomSheet() {
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogHeight);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissedByUser = true;
                setVisible(false);
            }
        });
        // The sheet inflates its own copy of the same layout as this view, and its RecyclerView
        // shares this view's adapter.
        View dialogView = View.inflate(context, R.layout.dialog_request_speaker, null);
        bottomSheetDialog.setContentView(dialogView);
        RecyclerView recycleRequestSpeak = dialogView.findViewById(R.id.recycle_request_speak);
        recycleRequestSpeak.setLayoutManager(new LinearLayoutManager(context));
        recycleRequestSpeak.setAdapter(adapter);
    }

    public void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.dialog_request_speaker, this);
        // The adapter must exist before initBottomSheet, which attaches it to the sheet's list.
        adapter = new RequestSpeakAdapter(context);
        initBottomSheet();
        rootView = (LinearLayout) findViewById(R.id.root_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_request_speak);
        requestSpeakList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setItems(requestSpeakList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * isClickDetail tells whether the caller comes from a detail click. The passed list is kept by
     * reference and sorted in place.
     */
    public void updateRequestSpeakList(boolean isClickDetail, List<Information> requestSpeakList) {
        this.requestSpeakList = requestSpeakList;
        sortByStartTime(requestSpeakList);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            if (null != bottomSheetDialog && null != rootView) {
                if (bottomSheetDialog.isShowing()) {
                    // dismiss does not fire the cancel listener, so moving from the sheet to the
                    // inline panel leaves dismissedByUser unchanged here.
                    bottomSheetDialog.dismiss();
                } else if (!isClickDetail) {
                    // With the sheet closed and no detail click, a landscape update only hides the
                    // inline panel.
                    rootView.setVisibility(View.GONE);
                    return;
                }
                // Reached when the sheet was open or the user clicked detail. The panel then takes
                // over showing the list.
                rootView.setVisibility(View.VISIBLE);
                rootView.setBackgroundColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
                updateLandscapeLayout();
                dismissedByUser = false;
            }
        } else if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            if (null != rootView && null != bottomSheetDialog) {
                // Portrait never uses the inline panel.
                rootView.setVisibility(View.GONE);
                if (isClickDetail) {
                    dismissedByUser = false;
                }
                // For example, after the user cancels the sheet, updates without a detail click
                // leave it closed, while a detail click reopens it.
                if (!dismissedByUser) {
                    if (null != adapter) {
                        adapter.setItems(requestSpeakList);
                        adapter.notifyDataSetChanged();
                    }
                    bottomSheetDialog.show();
                }
            }
        }
    }

    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    public boolean getIsVisible() {
        return isVisible;
    }

    /**
     * The flag records the request, and a hidden view becomes GONE.
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        this.setVisibility(visibility);
    }
}
