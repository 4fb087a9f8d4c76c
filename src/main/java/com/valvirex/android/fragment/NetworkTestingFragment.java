/*
 * Runs a network diagnosis while showing a spinning image and a percentage that rises on a timer.
 * onStart hides the retry menu and calls startTest. startTest hands off to
 * NetworkUnavailableActivity when login data or the server address is missing; otherwise it
 * registers this fragment as the DiagnoseManager callback, starts the diagnosis and starts a 200
 * ms ticker for the percentage. onStop clears the callback, stops the diagnosis and disposes the
 * ticker. A result is stored in the host activity's intent and the container switches to
 * NetworkTestingResultFragment; an exception opens the unavailable screen.
 */
package com.valvirex.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.ServiceBoundFragment;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.AccountManager;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import vulture.nettool.DiagnoseException;
import vulture.nettool.DiagnoseManager;
import vulture.nettool.DiagnoseParams;
import vulture.nettool.DiagnoseResult;
import vulture.nettool.JniMessageRouter;
import androidx.annotation.NonNull;

/**
 * network testing fragment
 */
public class NetworkTestingFragment extends ServiceBoundFragment implements JniMessageRouter.DiagnoseCallback {
    private ImageView progressImage;
    private TextView progressText;
    private View rootView;
    /**
     * Ticker subscription from startTest; onStop disposes it so no progress updates arrive after
     * the fragment stops.
     */
    private io.reactivex.rxjava3.disposables.Disposable testDisposable;

    public NetworkTestingFragment() {
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_network_testing, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        progressImage = rootView.findViewById(R.id.imgProgress);
        progressText = rootView.findViewById(R.id.txtProgress);

        setProgress(0);
        startRotateAnimation();
    }

    private void setProgress(int progress) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span starts right after the label text and covers the number and the percent sign:
        // for progress 42 it colours the three characters of 42% with jalrovik_main_blue.
        int start = getString(R.string.network_testing_progress).length();
        String progressString = String.valueOf(progress) + "%";
        builder.append(getString(R.string.network_testing_progress)).append(String.valueOf(progress)).append("%");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jalrovik_main_blue)), start, start + progressString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        progressText.setText(builder);
    }


    /**
     * set rotate animation
     */
    private void startRotateAnimation() {
        // Rotates about the view centre, one turn every 2 seconds, repeating until onDestroyView
        // clears it.
        final RotateAnimation rotateAnimation =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator()); //set interpolator
        rotateAnimation.setDuration(2000); //set animation duration
        rotateAnimation.setRepeatCount(Animation.INFINITE); //set repeat count
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setStartOffset(0);
        progressImage.setAnimation(rotateAnimation);
    }

    /**
     * start test
     */
    private void startTest() {
        DatabaseAccessor mDataBaseAccessor = new DatabaseAccessor();
        // Login response, user device and server address are all needed, since the device id goes
        // into the diagnosis parameters. When any is missing, getNetToolServer is requested and
        // the unavailable screen replaces this activity, keeping its fromInCall flag and requested
        // orientation.
        if (mDataBaseAccessor.getLoginResponse() == null || mDataBaseAccessor.getLoginResponse().getUserDevice() == null || StringUtils2.isEmpty(ServerConfig2.getNetToolAddress())) {
            AccountManager.getInstance().getNetToolServer();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, NetworkUnavailableActivity.class);
            intent.putExtra("fromInCall", activity.getIntent().getBooleanExtra("fromInCall", false));
            intent.putExtra("screenOrientation", activity.getRequestedOrientation());
            startActivity(intent);
            activity.finish();
            return;
        }
        // The callback is set even when the address has no colon; in that case no diagnosis or
        // ticker starts.
        DiagnoseManager.getInstance().setDiagnoseCallback(this);
        if (ServerConfig2.getNetToolAddress().contains(":")) {
            // The address is read as host:port, so name:5000 gives host name and port 5000.
            String[] netToolServer = ServerConfig2.getNetToolAddress().split(":");
            DiagnoseParams params = DiagnoseParams.create(netToolServer[0],
                    Integer.valueOf(netToolServer[1]),
                    mDataBaseAccessor.getLoginResponse().getUserDevice().getId(), "",
                    Build.VERSION.RELEASE,
                    2048000, 2048 * 1000);
            DiagnoseManager.getInstance().startDiagnose(params);
            // interval emits 0, 1, 2 and so on every 200 ms on a computation thread;
            // calculateProgress turns each count into a percentage, and the result is set on the
            // main thread.
            testDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                    .map(i -> calculateProgress(i))
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(progress -> setProgress(progress));
        }
    }

    /**
     * stop animation
     */
    private void stopAnimation() {
        progressImage.clearAnimation();
    }

    /**
     * stop test
     */
    private void stopTest() {
        DiagnoseManager.getInstance().setDiagnoseCallback(null);
        DiagnoseManager.getInstance().stopDiagnose();
        if (testDisposable != null && !testDisposable.isDisposed()) {
            testDisposable.dispose();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResult(DiagnoseResult result) {
        // These extras are what NetworkTestingDetailFragment reads back in onResume.
        getActivity().getIntent().putExtra("sendQuality", result.content.sendQuality);
        getActivity().getIntent().putExtra("recvQuality", result.content.recvQuality);
        getActivity().getIntent().putParcelableArrayListExtra("sendResult", result.content.sendResult);
        getActivity().getIntent().putParcelableArrayListExtra("recvResult", result.content.recvResult);
        // Replacing the fragment stops this one, and onStop then clears the callback and stops the
        // diagnosis.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new NetworkTestingResultFragment()).commit();
    }

    @Override
    public void onException(DiagnoseException e) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NetworkUnavailableActivity.class);
        intent.putExtra("fromInCall", activity.getIntent().getBooleanExtra("fromInCall", false));
        intent.putExtra("screenOrientation", activity.getRequestedOrientation());
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The current animation object is cleared and started again, so the spinner keeps turning
     * after a configuration change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (progressImage != null) {
            Animation animation = progressImage.getAnimation();

            if (animation != null) {
                progressImage.clearAnimation();
                progressImage.startAnimation(animation);
            }
        }
    }

    @Override
    public void onDestroyView() {
        stopAnimation();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((NetworkTestingActivity) getActivity()).hideRetryMenu();
        startTest();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTest();
    }


    /**
     * calculate progress
     *
     * @return 0 - 99
     */
    private int calculateProgress(long second) {
        double progress;
        if (second <= 5) {
            progress = second * 3.5;
        } else {
            progress = second * 4;
        }
        return (int) (progress >= 100 ? 99 : progress);
    }

}
