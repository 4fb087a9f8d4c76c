/*
 * Shows the send and receive figures of a finished network test. NetworkTestingFragment.onResult
 * stores the results as parcelable lists in the host activity's intent, and onResume reads them
 * from there, so the values are filled again each time the fragment resumes. Only the first entry
 * of each list is shown, and a missing or empty list leaves that side's views unchanged.
 */
package com.valvirex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.ServiceBoundFragment;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;

import java.util.ArrayList;
import java.util.Locale;

import vulture.nettool.DiagnoseResult;

public class NetworkTestingDetailFragment extends ServiceBoundFragment {
    private View rootView;
    private TextView rxBandwidthView;
    private TextView rxPacketLostView;
    private TextView rxJitterView;
    private TextView rxDelayView;
    private TextView rxOutOrderView;

    private TextView txBandwidthView;
    private TextView txPacketLostView;
    private TextView txJitterView;
    private TextView txDelayView;
    private TextView txOutOrderView;

    public NetworkTestingDetailFragment() {
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_network_testing_detail, null);
        bindViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Runs from onCreateView, so the views are set before onResume fills them.
     */
    private void bindViews() {
        //rx views
        rxBandwidthView = rootView.findViewById(R.id.rxBandwidth);
        rxPacketLostView = rootView.findViewById(R.id.rxPacketlost);
        rxJitterView = rootView.findViewById(R.id.rxJitter);
        rxDelayView = rootView.findViewById(R.id.rxDelay);
        rxOutOrderView = rootView.findViewById(R.id.rxOutorder);
        //tx views
        txBandwidthView = rootView.findViewById(R.id.txBandwidth);
        txPacketLostView = rootView.findViewById(R.id.txPacketlost);
        txJitterView = rootView.findViewById(R.id.txJitter);
        txDelayView = rootView.findViewById(R.id.txDelay);
        txOutOrderView = rootView.findViewById(R.id.txOutorder);
    }

    @Override
    public void onResume() {
        super.onResume();
        //show the test result stored in the intent
        ((NetworkTestingActivity) getActivity()).showRetryMenu();
        // The keys sendResult and recvResult match the ones NetworkTestingFragment.onResult
        // writes.
        ArrayList<DiagnoseResult.DiagnoseContent.DiagnoseDetail> sendResult = getActivity().getIntent().getParcelableArrayListExtra("sendResult");
        ArrayList<DiagnoseResult.DiagnoseContent.DiagnoseDetail> recvResult = getActivity().getIntent().getParcelableArrayListExtra("recvResult");

        //fill data views
        if (sendResult != null && sendResult.size() > 0) {
            DiagnoseResult.DiagnoseContent.DiagnoseDetail txDetail = sendResult.get(0);
            // Integer division by 1000 drops the remainder: setBandwidth 2048000 shows 2048K, and
            // anything under 1000 shows 0K. Locale.US keeps the digits ASCII whatever the device
            // locale.
            txBandwidthView.setText(String.format(Locale.US, "%dK", txDetail.setBandwidth / 1000));
            // lostRate is printed as a whole percent, and jitter and rtt as milliseconds, each as
            // an integer.
            txPacketLostView.setText(String.format(Locale.US, "%d%%", txDetail.lostRate));
            txJitterView.setText(String.format(Locale.US, "%dms", txDetail.jitter));
            txDelayView.setText(String.format(Locale.US, "%dms", txDetail.rtt));
            // With no packets counted the ratio can't be computed, so a fixed 100 per mille is
            // shown instead of dividing by zero.
            if (txDetail.pktNum == 0) {
                txOutOrderView.setText("100\u2030");
            } else {
                // Out-of-order packets per thousand, rounded down: missorder 3 with pktNum 1500
                // gives 3000 / 1500 = 2.
                int outOrder = txDetail.missorder * 1000 / txDetail.pktNum;
                txOutOrderView.setText(String.format(Locale.US, "%d\u2030", outOrder));
            }
        }

        // Same formatting as the send side, applied to the receive views.
        if (recvResult != null && recvResult.size() > 0) {
            DiagnoseResult.DiagnoseContent.DiagnoseDetail rxDetail = recvResult.get(0);
            rxBandwidthView.setText(String.format(Locale.US, "%dK", rxDetail.setBandwidth / 1000));
            rxPacketLostView.setText(String.format(Locale.US, "%d%%", rxDetail.lostRate));
            rxJitterView.setText(String.format(Locale.US, "%dms", rxDetail.jitter));
            rxDelayView.setText(String.format(Locale.US, "%dms", rxDetail.rtt));
            if (rxDetail.pktNum == 0) {
                rxOutOrderView.setText("100\u2030");
            } else {
                int outOrder = rxDetail.missorder * 1000 / rxDetail.pktNum;
                rxOutOrderView.setText(String.format(Locale.US, "%d\u2030", outOrder));
            }
        }
    }
}
