/*
 * Shows the send and receive quality from the hosting activity's intent. A tap on the detail view
 * swaps this fragment for the detail fragment. Each resume asks NetworkTestingActivity to show its
 * retry menu.
 */
package com.valvirex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;

/**
 * The outcome of a network test: the send and receive quality NetworkTestingFragment stored in
 * the activity's intent ("sendQuality", "recvQuality"). The details open
 * NetworkTestingDetailFragment in its place.
 */
public class NetworkTestingResultFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_network_testing_result, container, false);
        TextView sendQualityView = rootView.findViewById(R.id.tv_send_quality);
        TextView recvQualityView = rootView.findViewById(R.id.tv_recv_quality);
        // A missing extra reads as 0, and the screen then shows quality 0 instead of failing. The
        // number fills the string's format argument.
        sendQualityView.setText(getString(R.string.network_testing_send_quality,
                requireActivity().getIntent().getIntExtra("sendQuality", 0)));
        recvQualityView.setText(getString(R.string.network_testing_recv_quality,
                requireActivity().getIntent().getIntExtra("recvQuality", 0)));
        // replace runs without addToBackStack, so Back does not bring this result screen back from
        // the details.
        rootView.findViewById(R.id.tv_show_detail).setOnClickListener(v -> requireActivity().getSupportFragmentManager()
                .beginTransaction().replace(R.id.fragment_container, new NetworkTestingDetailFragment()).commit());
        return rootView;
    }

    /**
     * requireActivity is cast to NetworkTestingActivity, so any other host activity throws
     * ClassCastException. The call runs on every return to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((NetworkTestingActivity) requireActivity()).showRetryMenu();
    }
}
