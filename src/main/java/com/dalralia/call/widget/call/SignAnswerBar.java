/*
 * Shows a bar for the current sign-in, vote, evaluation, answer or result prompt, with a detail
 * button or a signed-in label. setMeetingActivity binds it to the activity's VoteViewModel and
 * CallViewModel and registers six observers. Their handlers set the bar's state code, its
 * visibility and the view model's dialog-shown flag. updateStateView turns the state code and the
 * submission flags into the label, the button and the row height, and a click on the button writes
 * the state back as the view model's page type. setVisible reads callViewModel, so
 * setMeetingActivity must run before any visibility change.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.VoteViewModel;
import com.jalrovik.common.utils.DensityUtils;

/*
 * 各种answer bar
 */

public class SignAnswerBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Codes 0 to 5 pick a label in updateStateView; other values leave the label empty.
     */
    private int state;

    private VoteViewModel signViewModel;
    private CallViewModel callViewModel;


    private Context context;

    private boolean visible;

    private TextView contentText;

    private TextView hasSignText;

    private Button detailButton;

    private LinearLayout answerLayout;


    public SignAnswerBar(Context context) {
        super(context);

        initView(context);
    }

    public SignAnswerBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Shows the bar, adopts the new status, marks the dialog as shown and refreshes the labels. A
     * null status would throw when it is unboxed into state.
     */
    private void handleStateShown(Integer answerStatus) {
        setVisible(true);
        state = answerStatus;
        signViewModel.setDialogShown(true);
        updateStateView();
    }

    /**
     * Stores the code without calling updateStateView, so the labels refresh only when a later
     * handler calls it.
     */
    private void handleStateHidden(Integer answerStatus) {
        state = answerStatus;
        setVisible(false);
    }

    /**
     * The bar stays hidden once the answer was submitted and has ended. Otherwise it is shown with
     * the dialog marked as not shown.
     */
    private void handleVoteState(Integer state) {
        if (signViewModel.isAnswerSubmitted() && signViewModel.isAnswerEnded()) {
            setVisible(false);
            return;
        }
        setVisible(true);
        signViewModel.setDialogShown(false);
        this.state = state;
        updateStateView();
    }

    /**
     * The bar hides only when the answer is both submitted and ended; any other combination leaves
     * its visibility as it is.
     */
    private void handleAnswerSubmittedChanged(Boolean answerSubmitted) {
        if (answerSubmitted && signViewModel.isAnswerEnded()) {
            setVisible(false);
        }
    }

    /**
     * Hides the bar when the answer has ended, the H5 page was entered and nothing was submitted.
     */
    private void handleResultChanged(Boolean isAnswerEnded) {
        if (isAnswerEnded && signViewModel.isH5PageEntered() && !signViewModel.isAnswerSubmitted()) {
            setVisible(false);
        }
    }


    /**
     * A null value would throw when unboxed into the boolean parameter.
     */
    private void handleVisibilityChanged(Boolean visible) {

        this.setVisible(visible);
    }


    public void initView(Context context) {
        this.context = context;
        View.inflate(getContext(), R.layout.conversation_sign_answer_bar, this);

        contentText = (TextView) findViewById(R.id.tv_content);
        detailButton = (Button) findViewById(R.id.bt_detail);
        // The method reference behaves the same as passing this as the listener.
        detailButton.setOnClickListener(this::onClick);

        hasSignText = (TextView) findViewById(R.id.tv_has_sign);

        answerLayout = (LinearLayout) findViewById(R.id.conversation_answer_layout);
    }

    public boolean getIsVisible() {
        return visible;
    }

    /**
     * Codes 0 and 1 choose their label by whether the vote or the evaluation was submitted.
     * Code 2 is handled separately below.
     */
    public void updateStateView() {
        // Stays null for unknown codes, and TextView shows a null text as empty.
        String content = null;

        switch (state) {
            case 0:
                content = signViewModel.isVoteSubmitted() ? context.getString(R.string.str_already_vote_lable) : context.getString(R.string.str_vote_lable);

                break;
            case 1:
                content = signViewModel.isEvaluationSubmitted() ? context.getString(R.string.str_already_evaluation_lable) : context.getString(R.string.str_evaluation_lable);

                break;
            case 2:
                content = context.getString(R.string.str_sign_in_progress);
                break;
            case 3:
                content = context.getString(R.string.str_answer_progress);
                break;
            case 4:
                content = context.getString(R.string.str_public_result_vote);
                break;
            case 5:
                content = context.getString(R.string.str_public_result);
                break;
            default:
                break;
        }

        contentText.setText(content);


        // The cast expects RelativeLayout.LayoutParams on answerLayout. The row is 22 dp when
        // there is nothing to press and 30 dp when the button shows.
        LayoutParams layoutParams = (LayoutParams) answerLayout.getLayoutParams();
        // For sign-in, a succeeded sign-in shows the signed label without a button, and otherwise
        // a sign-in button appears.
        if (state == 2) {
            if (signViewModel.isSignSucceeded()) {
                layoutParams.height = DensityUtils.dp2px(22);
                answerLayout.setLayoutParams(layoutParams);
                detailButton.setVisibility(View.GONE);
                hasSignText.setVisibility(VISIBLE);
            } else {
                layoutParams.height = DensityUtils.dp2px(30);
                answerLayout.setLayoutParams(layoutParams);

                detailButton.setVisibility(View.VISIBLE);
                hasSignText.setVisibility(GONE);
                detailButton.setText(context.getString(R.string.str_sign_in));
            }
        } else if (!signViewModel.isEvaluationSubmitted() && !signViewModel.isVoteSubmitted()) {
            layoutParams.height = DensityUtils.dp2px(30);
            answerLayout.setLayoutParams(layoutParams);


            detailButton.setVisibility(View.VISIBLE);
            hasSignText.setVisibility(GONE);
            detailButton.setText(context.getString(R.string.str_view_tip));
        } else {
            layoutParams.height = DensityUtils.dp2px(22);
            answerLayout.setLayoutParams(layoutParams);

            detailButton.setVisibility(View.GONE);
            hasSignText.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View view) {

        // Clicks before setMeetingActivity are ignored, because signViewModel is still null.
        if (view.getId() == R.id.bt_detail) {
            if (null != signViewModel) {
                signViewModel.setPageType(state);
            }
        }
    }

    public void setMeetingActivity(JalrovikMeetingActivity activity) {
        signViewModel = new ViewModelProvider(activity).get(VoteViewModel.class);
        // callViewModel is set before the observers are registered, because any of them may
        // call setVisible, which reads it.
        callViewModel = new ViewModelProvider(activity).get(CallViewModel.class);

        // Each observer is tied to the activity's lifecycle, so it receives updates only while the
        // activity is active.
        signViewModel.getVoteBarStatus().observe(activity, this::handleStateShown);
        signViewModel.getPageType().observe(activity, this::handleStateHidden);
        signViewModel.getVoteType().observe(activity, this::handleVoteState);
        signViewModel.getAnswerSubmittedLiveData().observe(activity, this::handleAnswerSubmittedChanged);
        signViewModel.getAnswerEnded().observe(activity, this::handleResultChanged);
        signViewModel.getVoteViewVisible().observe(activity, this::handleVisibilityChanged);

    }

    public void setVisible(boolean visible) {
        this.visible = visible;

        // The live playback flag forces GONE, but visible still records the requested state.
        if (this.callViewModel.getLivePlayback()) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(visible ? View.VISIBLE : View.GONE);

    }
}
