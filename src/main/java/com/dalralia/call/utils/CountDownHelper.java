/*
 * Runs one-second countdowns that feed either a TextView, with a formatted "time left" string, or
 * a caller's callback. Each constructor builds a CountDownTimer for a total given in milliseconds,
 * but nothing runs until start() is called. cancel() stops the timer, and both calls do nothing if
 * the timer is null.
 */
package com.dalralia.call.utils;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.utils.DateUtils;

public class CountDownHelper {

    /**
     * Built by whichever constructor was used.
     */
    private CountDownTimer timer;
    /**
     * The text last shown; it is kept across ticks.
     */
    private String displayText;

    public interface CountDownCallback {
        void onTick2(long millisUntilFinished);

        void onFinish2();
    }


    /**
     * @param view
     * @param type 0: vote, 1:evaluation, 2:signInTime, 3:answerTime
     */
    public CountDownHelper(final TextView view, final int type, int time) {
        // Ticks every 1000 ms over a total given in milliseconds. For example, 60000 gives about
        // sixty updates before onFinish.
        timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (view != null) {
                    // Only types 0 to 3 set displayText, each with its own string resource and the
                    // time formatted by DateUtils.formatTime; any other type leaves the previous
                    // value.
                    if (type == 3) {
                        displayText = MobileApplication.getContext()
                                .getString(R.string.answer_left_time,
                                        DateUtils.formatTime(millisUntilFinished));
                    } else if (type == 2) {
                        displayText = MobileApplication.getContext()
                                .getString(R.string.sign_time_left,
                                        DateUtils.formatTime(millisUntilFinished));
                    } else if (type == 1) {
                        displayText = MobileApplication
                                .getContext().getString(R.string.evaluation_left_time,
                                        DateUtils.formatTime(millisUntilFinished));
                    } else if (type == 0) {
                        displayText = MobileApplication.getContext()
                                .getString(R.string.vote_left_time,
                                        DateUtils.formatTime(millisUntilFinished));
                    }
                    // The resource strings are parsed as HTML, so markup in them styles the shown
                    // text.
                    view.setText(Html.fromHtml(displayText));
                }
            }

            @Override
            public void onFinish() {
                // CountDownTimer gives no tick at zero, so finishing writes "00:00" explicitly
                // with the same resource the ticks used.
                if (view != null) {
                    if (type == 3) {
                        displayText = MobileApplication.getContext().getString(R.string.answer_left_time, "00:00");
                    } else if (type == 2) {
                        displayText = MobileApplication.getContext().getString(R.string.sign_time_left, "00:00");
                    } else if (type == 1) {
                        displayText = MobileApplication.getContext().getString(R.string.evaluation_left_time, "00:00");
                    } else if (type == 0) {
                        displayText = MobileApplication.getContext().getString(R.string.vote_left_time, "00:00");
                    }
                    view.setText(Html.fromHtml(displayText));
                }
            }
        };
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void start() {
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * Callback form: each tick passes the remaining milliseconds to onTick2, and the end calls
     * onFinish2. A null callback makes the timer silent.
     */
    public CountDownHelper(int time, final CountDownCallback callback) {
        timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onTick2(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Runs before onFinish2, so the helper's timer is already cancelled when the
                // callback sees the end.
                CountDownHelper.this.cancel();
                if (callback != null) {
                    callback.onFinish2();
                }
            }
        };
    }
}
