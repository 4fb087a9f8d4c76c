/*
 * Hosts a web page for a vote, evaluation or answer sheet over the meeting screen and keeps it in
 * step with a shared VoteViewModel. After setMeetingActivity wires the LiveData observers, a new
 * vote shows the overlay and loads its URL. The page reports back through keyword URLs caught in
 * shouldOverrideUrlLoading and through the closeWeb bridge, which set submit flags or the vote
 * type on the view model. Each close path writes the vote type, and the vote-type observer then
 * hides the soft keyboard. JavaScript calls into the page pass the keyboard height and end time,
 * while orientation decides the card's size and title bar.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.log.L;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.utils.DpUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.utils.DeviceUtil;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.VoteEntity;
import com.dalralia.call.viewmodel.VoteViewModel;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.dalralia.chat.Utils.KeyBoardObserver;
import com.jalrovik.common.utils.DensityUtils;
import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Overlay that shows the vote, evaluation or answer page in a WebView. setMeetingActivity must be
 * called before the view model, keyboard handling or hideSoftInput are used. WebBridge casts the
 * constructor context to JalrovikMeetingActivity, so the view must be inflated with that activity.
 */
public class ConfAnswerView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ConfAnswerView";
    private WebView webView;
    private RelativeLayout titleBar;
    private TextView titleText;
    private TextView closeText;
    private View lineView;
    private CardView cardView;
    private RelativeLayout progressDialog;
    private ImageView progressImage;
    private RotateAnimation rotateAnimation;
    private JalrovikMeetingActivity meetingActivity;
    private VoteViewModel viewModel;
    /**
     * Mirrors the last value passed to updateVisibility, so isAnswerVisible reports the requested
     * state rather than reading the view's visibility.
     */
    private boolean visible = false;
    private KeyBoardObserver keyBoardObserver;
    private EmojiKeyboardHelper keyBoardHelper;
    /**
     * Soft keyboard height from EmojiKeyboardHelper, sent to the page in changeView; a value below
     * zero means it was not measured yet and is read again when the keyboard first appears.
     */
    private int viewPosition;
    /**
     * Last URL given to loadAnswerUrl, reused by the reload button after a main-frame load error.
     */
    private String pageUrl;
    private LinearLayout refreshLayout;
    private Button reloadButton;
    /**
     * Current vote from the view model; null until the first vote arrives, and the close paths
     * check it before reporting its type.
     */
    private VoteEntity voteEntity;
    private Context context;

    public ConfAnswerView(Context context) {
        super(context);
        initView(context);
    }

    public ConfAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConfAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the context for WebBridge and string lookups, inflates the layout into this view and
     * binds the children; every constructor runs it, so the WebView is configured before any URL
     * can load.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_answer_item, this);
        webView = findViewById(R.id.web_answer);
        titleBar = findViewById(R.id.title_bar);
        titleText = findViewById(R.id.tv_center);
        lineView = findViewById(R.id.view_line);
        cardView = findViewById(R.id.card_view);
        closeText = findViewById(R.id.tv_close);
        progressDialog = findViewById(R.id.progress_dialog);
        // The spinner id comes from a different resource package than the rest of this layout.
        progressImage = findViewById(com.jalrovik.net.R.id.progress_image_iv);
        refreshLayout = findViewById(R.id.layout_refresh);
        reloadButton = findViewById(R.id.reload_web_page);
        reloadButton.setOnClickListener(this::onReloadClick);
        closeText.setOnClickListener(this::onClick);
        initWebView();
    }

    /**
     * Portrait shows the title bar and divider with square card corners; landscape hides them and
     * rounds the card by 10 dp, matching the floating card that updateLayoutParams builds in
     * landscape.
     */
    private void setLayoutVisible(boolean portrait) {
        if (portrait) {
            titleBar.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            cardView.setRadius(0);
        } else {
            titleBar.setVisibility(GONE);
            lineView.setVisibility(GONE);
            cardView.setRadius(DensityUtils.dpToPx(10));
        }
    }

    /**
     * Measures the keyboard height once up front, then relays each show or hide to the page as
     * changeView(height, shown).
     */
    private void setSoftKeyBoardListener(JalrovikMeetingActivity activity) {
        keyBoardHelper = new EmojiKeyboardHelper(activity);
        viewPosition = keyBoardHelper.measureSoftKeyboardHeight();
        keyBoardObserver = new KeyBoardObserver(activity);
        keyBoardObserver.setKeyBoardListener(new KeyBoardObserver.KeyBoardListener() {
            @Override
            public void keyBoardShow(int height) {
                keyBoardHelper.measureKeyboardHeightLater();
                // A failed first measure leaves viewPosition below zero; it is measured again on
                // the first show and then kept for later shows and hides.
                if (viewPosition < 0) {
                    viewPosition = keyBoardHelper.measureSoftKeyboardHeight();
                }
                // For a height of 600 this loads changeView('600',true): the height goes as a
                // quoted string and the flag as a bare boolean.
                webView.loadUrl("Javascript:changeView('" + viewPosition + "'," + true + ")");
            }

            @Override
            public void keyBoardHide(int height) {
                webView.loadUrl("Javascript:changeView('" + viewPosition + "'," + false + ")");
            }
        });
    }

    private void initWebView() {
        // Drops these three named JavaScript interfaces before any page loads, so they are not
        // exposed to the page.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // hide scroll bars
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The page calls jalrovik.closeWeb(). Bridge methods do not run on the UI thread, which is
        // why WebBridge posts to runOnUiThread.
        webView.addJavascriptInterface(new WebBridge(context), "jalrovik");
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        //允许执行JS
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation, including loads started inside the page, restarts the spinner;
                // the finish and error callbacks stop it.
                startLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored; only a failed
                // main page swaps the WebView for the reload layout.
                if (!request.isForMainFrame()) {
                    return;
                }
                hideProgress();
                webView.setVisibility(GONE);
                refreshLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP error statuses only stop the spinner; the WebView stays visible with
                // whatever the server returned.
                hideProgress();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i(TAG, "shouldOverrideUrlLoading url=" + url);
                if (!StringUtils2.isEmpty(url)) {
                    if (url.contains("closePublishAnswer")) {
                        updateVisibility(false, false);
                        if (viewModel != null && voteEntity != null) {
                            viewModel.setVoteType(voteEntity.getVoteType());
                        }

                    } else if (url.contains("submitEvaluation")) {
                        viewModel.setEvaluationSubmitted(true);
                    } else if (url.contains("submitVote")) {
                        viewModel.setVoteSubmitted(true);
                    } else if (url.contains("submitAnswer")) {
                        viewModel.setAnswerSubmitted(true);
                    } else {
                        webView.loadUrl(url);
                    }
                }
                return true;
            }
        });
    }

    private void onReloadClick(View view) {
        reloadWebPage();
    }

    /**
     * A non-null vote records its type as the show type, shows the overlay with clearing and loads
     * its page; a null vote only clears voteEntity and leaves the overlay as it is.
     */
    private void onVoteChanged(VoteEntity entity) {
        voteEntity = entity;
        if (entity != null) {
            viewModel.setShowType(entity.getVoteType());
            updateVisibility(true, true);
            loadAnswerUrl(entity.getWebViewUrl());
        }
    }

     /**
      * Any page-type change shows the overlay again unless the view model reports a dialog on
      * screen; the page type value itself is not read.
      */
     private void onShowAnswerChanged(Integer pageType) {
        if (!viewModel.isDialogShown()) {
            updateVisibility(false, true);
        }
    }

    /**
     * Unboxes submit directly, so the observed value has to be non-null.
     */
    private void onEvaluationChanged(Boolean submit) {
        // The view is shown again only after a submit, once the H5 page has been entered, and
        // while no answer was submitted.
        if (submit && viewModel.isH5PageEntered()) {
            if (!viewModel.isAnswerSubmitted()) {
                updateVisibility(false, true);
            }
        }
    }

    /**
     * Fires whenever the vote type is written, which every close path does, so closing the overlay
     * also dismisses the keyboard.
     */
    private void onHideKeyboardRequested(Integer vType) {
        hideSoftInput();
    }

    /**
     * Passes true as clear, which only matters when hiding: a false value hides the overlay and
     * blanks the page.
     */
    private void setAnswerVisible(Boolean aBoolean) {
        updateVisibility(true, aBoolean);
    }

    /**
     * The boxed Long is unboxed here, so the observed value has to be non-null.
     */
    private void notifyTimeEnd(Long votePageStatus) {
        notifyTimeIsEnd(votePageStatus);
    }

    /**
     * Reads the current orientation and resizes the card: landscape makes it 345 dp wide and
     * centred with 10 dp above and below, 400 dp tall on tablets and full height otherwise;
     * portrait makes it fill the view with no margins. Any other orientation value leaves the
     * layout unchanged.
     */
    public void updateLayoutParams() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutParams params = (LayoutParams) cardView.getLayoutParams();
            params.width = DpUtils.dpToPx(getContext(), 345);
            if (DeviceUtil.isTabletDevice(context)) {
                params.height = DensityUtils.dpToPx(400);
            } else {
                params.height = LayoutParams.MATCH_PARENT;
            }
            params.addRule(CENTER_IN_PARENT);
            params.setMargins(0, DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10));
            cardView.setLayoutParams(params);
            setLayoutVisible(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LayoutParams params = (LayoutParams) cardView.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            params.removeRule(ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, 0, 0);
            cardView.setLayoutParams(params);
            setLayoutVisible(true);
        }
    }

    /**
     * voteEntity must already be set, as onVoteChanged does first, because its type picks the
     * title; types other than 0, 1, 3, 4 and 5 keep the previous title. The spinner starts before
     * the load so it shows until onPageFinished or an error stops it.
     */
    public void loadAnswerUrl(String webPageUrl) {
        L.i(TAG, "loadAnswerUrl: " + webPageUrl);
        pageUrl = webPageUrl;
        switch (voteEntity.getVoteType()) {
            case 0:
                titleText.setText(context.getString(R.string.string_vote));
                break;
            case 1:
                titleText.setText(context.getString(R.string.string_evaluation));
                break;
            case 3:
                titleText.setText(context.getString(R.string.answer));
                break;
            case 4:
                titleText.setText(context.getString(R.string.string_vote_public_result));
                break;
            case 5:
                titleText.setText(context.getString(R.string.string_answer_public_result));
                break;
        }
        startLoading();
        webView.loadUrl(webPageUrl);
    }

    /**
     * Hides the reload layout and shows the WebView again before retrying pageUrl; a new
     * main-frame failure reverses this through onReceivedError.
     */
    private void reloadWebPage() {
        L.i(TAG, "reloadWebPage page : " + pageUrl);
        refreshLayout.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        webView.loadUrl(pageUrl);
    }

    /**
     * Passes the end time as a quoted string, for example timeIsEnd('12345'); nothing is sent
     * while webView is null.
     */
    public void notifyTimeIsEnd(long voteEndTime) {
        if (webView != null) {
            webView.loadUrl("Javascript:timeIsEnd('" + voteEndTime + "')");
        }
    }

    /**
     * Stores the requested state, then either shows the overlay and re-applies the orientation
     * layout, or hides it. clear is read only when hiding: it stops the load, empties cache and
     * history and loads about:blank so the old page does not reappear when the overlay returns.
     */
    public void updateVisibility(boolean clear, boolean visible) {
        this.visible = visible;
        if (visible) {
            this.setVisibility(VISIBLE);
            updateLayoutParams();
        } else {
            this.setVisibility(GONE);
            if (clear) {
                webView.stopLoading();
                webView.clearCache(true);
                webView.clearHistory();
                webView.loadUrl("about:blank");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Hides without clearing, so the page stays loaded, and writes the vote type, which the
        // vote-type observer turns into hiding the keyboard.
        if (v.getId() == R.id.tv_close) {
            updateVisibility(false, false);
            if (viewModel != null && voteEntity != null) {
                viewModel.setVoteType(voteEntity.getVoteType());
            }
        }
    }

    public void hideProgress() {
        progressDialog.setVisibility(GONE);
        progressImage.clearAnimation();
    }

    /**
     * Needs meetingActivity, so it must not run before setMeetingActivity.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) meetingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private void startLoading() {
        progressDialog.setVisibility(VISIBLE);
        // Spins the image once per second around its own centre (1 is Animation.RELATIVE_TO_SELF
        // and 0.5 the middle), repeating at an even rate until hideProgress clears it; a new
        // animation is built on every call.
        rotateAnimation = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        progressImage.setAnimation(rotateAnimation);
        progressImage.startAnimation(rotateAnimation);
    }

    /**
     * Wires the keyboard relay and subscribes to six view model streams with the activity as
     * lifecycle owner, so delivery follows the activity's lifecycle. The close and submit paths
     * use viewModel, so this has to run before the page can report back.
     */
    public void setMeetingActivity(JalrovikMeetingActivity activity) {
        this.meetingActivity = activity;
        setSoftKeyBoardListener(activity);
        viewModel = new ViewModelProvider(activity).get(VoteViewModel.class);
        viewModel.getCurrentVote().observe(activity, this::onVoteChanged);
        viewModel.getPageType().observe(activity, this::onShowAnswerChanged);
        viewModel.getAnswerEnded().observe(activity, this::onEvaluationChanged);
        viewModel.getVoteType().observe(activity, this::onHideKeyboardRequested);
        viewModel.getShareViewVisible().observe(activity, this::setAnswerVisible);
        viewModel.getUtcEndTimeLiveData().observe(activity, this::notifyTimeEnd);
    }

    public boolean isAnswerVisible() {
        return visible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true; // consume all touch input
    }

    /**
     * Stores the constructor context, but closeWeb reaches the activity through the outer view's
     * field; both come from the same initView argument.
     */
    class WebBridge {
        private Context context;

        WebBridge(Context context) {
            this.context = context;
        }

        /**
         * Only methods with this annotation are callable from the page; closeAnswer is private and
         * unannotated, so JavaScript cannot call it.
         */
        @JavascriptInterface
        public void closeWeb() {
            ((JalrovikMeetingActivity) ConfAnswerView.this.context).runOnUiThread(this::closeAnswer);
        }

        /**
         * Same steps as the close button: hide without clearing, then report the vote type.
         */
        private void closeAnswer() {
            updateVisibility(false, false);
            if (viewModel != null && voteEntity != null) {
                viewModel.setVoteType(voteEntity.getVoteType());
            }

        }
    }
}
