/*
 * Shows the conference ranking list with praise actions, the last-week summary entry and a
 * new-praise tip, all driven by observable fields bound through data binding. Service replies
 * arrive as Messenger messages on ConferenceRankHandler, which routes them to dispatchRankSuccess,
 * dispatchRankFail, dispatchWeekSummary or PraiseResult. Once the service connects, userId is
 * resolved and the presenter is asked for data, and a pull-to-refresh repeats that request. A
 * successful load is diffed against the previous list so rows animate instead of being rebuilt.
 * initData uses the RecyclerView that initView stores, so initView must run first.
 */
package com.valvirex.android.activity.business.rank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.JalrovikBaseActivity;
import com.valvirex.android.adapter.ConferenceRankAdapter;
import com.valvirex.android.databinding.ActivityRankConferenceBinding;
import com.valvirex.android.mvp.presenter.PraisePresenter;
import com.valvirex.android.net.bean.ConferenceRankBean;
import com.valvirex.android.net.bean.PraiserInfoBean;
import com.valvirex.android.net.bean.WeekSummaryBean;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.NewsModel;
import com.valvirex.android.utils.Formatter;
import com.valvirex.shared.Msg;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.List;

public class ConferenceRankActivity extends JalrovikBaseActivity implements ConferenceRankAdapter.OnPraiseListener,
        SwipeRefreshLayout.OnRefreshListener,
        AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "ConferenceRankActivity";

    /**
     * Intent extra holding a serialized PraiserInfoBean; when present, initData shows the
     * new-praise tip with its avatar.
     */
    public static final String FLAG_INTENT_PRAISENEWS = "flag_intent_praisenews";

    public static final String FLAG_INTENT_ISCLICKPRAISE = "flag_intent_isClickPraise";

    public static final int RESULT_CODE = 2;

    private ActivityRankConferenceBinding rankBinding;

    private ConferenceRankAdapter adapter;

    private RecyclerView mRankRecycleView;

    /**
     * Always the list the adapter is showing; each successful load replaces it, and the next diff
     * compares against it.
     */
    private List<ConferenceRankBean> rankBeanList = new ArrayList<>();

    /**
     * Stays -1 until onServiceConnected resolves it; praise requests and self checks compare
     * against it.
     */
    private long userId = -1;

    public ObservableField<String> weekSummaryStageObs = new ObservableField<>();

    private WeekSummaryBean weekSummaryBean;

    private ProgressDialog2 loadDialog;

    public ObservableField<Boolean> newMessageTipObs = new ObservableField<Boolean>();

    public ObservableField<String> newMessageAvatarObs = new ObservableField<String>();

    private PraiserInfoBean mPraiserInfoBean;

    /**
     * False until a week summary arrives; checkWeekSummary also does nothing while weekSummaryBean
     * is null.
     */
    public ObservableField<Boolean> weekSummaryEnableObs = new ObservableField<>(false);

    public ObservableField<Integer> placeImgObs = new ObservableField<>(R.drawable.ic_contact_detail_user_capture);

    private PraisePresenter rankPresenter;

    /**
     * The two values pageStatusObs takes: the list, or the empty page.
     */
    public int PAGE_CONTENT_STATUS = 1;
    public int PAGE_EMPTY_STATUS = 2;
    public ObservableField<Integer> pageStatusObs = new ObservableField<Integer>(PAGE_CONTENT_STATUS);

    /**
     * Runs each message against the activity held by SafeHandler; msg.obj is cast, unchecked, to
     * the type each code implies.
     */
    private static class ConferenceRankHandler extends SafeHandler<ConferenceRankActivity> {

        ConferenceRankHandler(ConferenceRankActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(ConferenceRankActivity ref, Message msg) {
            switch (msg.what) {
                case Msg.Business.BS_CONFERENCE_RANK_RESPONSE_SUCCESS:
                    List<ConferenceRankBean> rankBeanList = (List<ConferenceRankBean>) msg.obj;
                    ref.dispatchRankSuccess(rankBeanList);
                    break;
                case Msg.Business.BS_CONFERENCE_RANK_RESPONSE_FAIL:
                    ref.dispatchRankFail();
                    break;
                case Msg.Business.BS_WEEK_SUMMARY_SUCCESS:
                    WeekSummaryBean weekSummaryBean = (WeekSummaryBean) msg.obj;
                    ref.dispatchWeekSummary(weekSummaryBean);
                    break;
                // Builds the praiser from the news item's JSON extra; if the news or the parsed
                // extra is null, an empty bean is still passed on.
                case Msg.Business.BS_RANK_PARISE_NEWS_MESSAGE:
                    NewsModel news = (NewsModel) msg.obj;
                    PraiserInfoBean praiserInfoBean = new PraiserInfoBean();
                    MessageExtraEntity messageExtraEntity = null;
                    if (news != null) {
                        messageExtraEntity = JsonUtils.fromJson(news.getExtra(), MessageExtraEntity.class);
                    }
                    if (messageExtraEntity != null) {
                        praiserInfoBean.setAvatar(messageExtraEntity.getPraiseAvator());
                        praiserInfoBean.setName(messageExtraEntity.getPraiseName());
                        praiserInfoBean.setPraiseTime(messageExtraEntity.getPraiseTime());
                        praiserInfoBean.setPriserId(messageExtraEntity.getPraiseUserId());
                    }
                    ref.PraiseResult(praiserInfoBean);
                    break;
                default:
                    return;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rank_conference;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void beforeSetContentView() {
        // On M and later the window lays out behind a transparent status bar; below M the
        // translucent flag is replaced by system-bar background drawing before the color is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        try {
            // The id from the login profile wins; UrlManager's user id is the fallback when there
            // is no login response or profile.
            LoginResponse loginResponse = getAIDLService().getLoginResponse();
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                userId = loginResponse.getUserProfile().getId();
            } else {
                userId = UrlManager.getUserId();
            }
            // Both requests wait for the service because they use the userId resolved just above.
            rankPresenter.praise(userId);
            rankPresenter.cancelPraise(userId);
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // The wait dialog stays up until dispatchRankSuccess or dispatchRankFail dismisses it.
        showWaitDialog();
        adapter = new ConferenceRankAdapter(this, rankBeanList);
        adapter.setPraiseListener(this);
        mRankRecycleView.setAdapter(adapter);
        mRankRecycleView.setAnimation(null);
        mRankRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mPraiserInfoBean = (PraiserInfoBean) getIntent().getSerializableExtra(FLAG_INTENT_PRAISENEWS);
        if (mPraiserInfoBean != null) {
            newMessageTipObs.set(true);
            newMessageAvatarObs.set(mPraiserInfoBean.getAvatar());
        } else {
            newMessageTipObs.set(false);
        }
    }

    @Override
    protected void initView() {
        rankBinding = (ActivityRankConferenceBinding) binding;
        rankBinding.setActivity(this);
        rankBinding.toolbar.setTitle(getResources().getString(R.string.str_rank_title));
        setSupportActionBar(rankBinding.toolbar);
        rankBinding.refresh.setColorSchemeColors(Color.argb(1, 79, 55, 208));
        rankBinding.refresh.setProgressViewOffset(true, 0, 120);
        rankBinding.refresh.setOnRefreshListener(this);
        rankBinding.appBar.addOnOffsetChangedListener(this);
        mRankRecycleView = rankBinding.ranks;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    protected Messenger getMessenger() {
        // Each call wraps a new handler bound to this activity.
        return new Messenger(new ConferenceRankHandler(this));
    }

    @Override
    public BasePresenter createPresenter() {
        PraisePresenter praisePresenter = new PraisePresenter(this);
        // The same presenter is kept as mPresenter for the base class and as rankPresenter for
        // typed calls.
        mPresenter = praisePresenter;
        rankPresenter = praisePresenter;
        return praisePresenter;
    }

    public void checkWeekSummary(View v) {
        if (weekSummaryBean != null) {
            Intent intent = new Intent(this, WeekSummaryActivity.class);
            intent.putExtra("flag_intent_bean", weekSummaryBean);
            startActivity(intent);
        }
    }

    public void seeRankPraise(View view) {
        startActivity(new Intent(this, PraiseReceivedActivity.class));
        newMessageTipObs.set(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Refresh is allowed only when the app bar is fully expanded (offset 0); any upward
        // collapse gives a negative offset and disables it, so dragging the list isn't read as a
        // refresh.
        if (verticalOffset >= 0) {
            rankBinding.refresh.setEnabled(true);
        } else {
            rankBinding.refresh.setEnabled(false);
        }
    }

    private void dispatchWeekSummary(WeekSummaryBean weekSummaryBean) {
        // The label comes from Formatter's last-week range, not from the bean's contents.
        weekSummaryStageObs.set(Formatter.getLastWeekStage("MM月dd日"));
        weekSummaryEnableObs.set(true);
        this.weekSummaryBean = weekSummaryBean;
    }

    private void showWaitDialog() {

        // The dialog is built once and reused; the isAdded check keeps a second call from adding
        // the same fragment twice.
        if (loadDialog == null) {
            loadDialog = new ProgressDialog2.ProgressBuilder().build();
            loadDialog.setCancelable(true);
        }
        if (!loadDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(loadDialog, "MessageNews")
                    .commit();
        }
    }

    public void dismissWaitDialog() {
        // dismissAllowingStateLoss lets this run after the activity has saved its state, such as
        // when a reply arrives in the background.
        if (loadDialog != null && loadDialog.isVisible()) {
            loadDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void updateView() {

    }

    /**
     * The wait dialog and spinner are stopped first so they clear on every outcome; a null or
     * empty result is passed on as a failure.
     */
    private void dispatchRankSuccess(List<ConferenceRankBean> praiseInfoBeans) {
        dismissWaitDialog();
        if (rankBinding.refresh.isRefreshing()) {
            rankBinding.refresh.setRefreshing(false);
        }
        if (praiseInfoBeans == null || praiseInfoBeans.size() == 0) {
            dispatchRankFail();
            return;
        }
        if (pageStatusObs.get() != PAGE_CONTENT_STATUS) {
            pageStatusObs.set(PAGE_CONTENT_STATUS);
        }
        // The result is copied so the diff and adapter do not hold the caller's list.
        List<ConferenceRankBean> diffBeanList = new ArrayList<>(praiseInfoBeans);
        DiffUtil.Callback beanDiffCallback = new DiffUtil.Callback() {

            @Override
            public int getOldListSize() {
                return rankBeanList.size();
            }

            @Override
            public int getNewListSize() {
                return diffBeanList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Position 0 on both sides always counts as the same item, and position 0 never
                // matches any other position; other rows match by user id. For old [A,B,C] and new
                // [D,C,B], 0 pairs with 0 even though A and D differ, and B and C pair by id as a
                // move.
                if (oldItemPosition == 0 && newItemPosition == 0) {
                    return true;
                }
                if (oldItemPosition != 0 && newItemPosition != 0) {
                    return rankBeanList.get(oldItemPosition).getUserId() == diffBeanList.get(newItemPosition).getUserId();
                }
                return false;
            }

            // Compares user id, duration, praise count and ranking, then avatar and name
            // null-aware: two nulls are equal, a single null counts as a change.
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                //检查内容有无变化
                if (rankBeanList.get(oldItemPosition).getUserId() != diffBeanList.get(newItemPosition).getUserId()) {
                    return false;
                }
                if (rankBeanList.get(oldItemPosition).getMeetingDuration() != diffBeanList.get(newItemPosition).getMeetingDuration()) {
                    return false;
                }
                if (rankBeanList.get(oldItemPosition).getPraiseNum() != diffBeanList.get(newItemPosition).getPraiseNum()) {
                    return false;
                }
                if (rankBeanList.get(oldItemPosition).getRanking() != diffBeanList.get(newItemPosition).getRanking()) {
                    return false;
                }
                if (rankBeanList.get(oldItemPosition).getAcvtor() != null && diffBeanList.get(newItemPosition).getAcvtor() != null) {
                    if (!rankBeanList.get(oldItemPosition).getAcvtor().equals(diffBeanList.get(newItemPosition).getAcvtor())) {
                        return false;
                    }
                } else {
                    if (rankBeanList.get(oldItemPosition).getAcvtor() != null || diffBeanList.get(newItemPosition).getAcvtor() != null) {
                        return false;
                    }
                }
                if (rankBeanList.get(oldItemPosition).getUserName() != null && diffBeanList.get(newItemPosition).getUserName() != null) {
                    if (!rankBeanList.get(oldItemPosition).getUserName().equals(diffBeanList.get(newItemPosition).getUserName())) {
                        return false;
                    }
                } else {
                    if (rankBeanList.get(oldItemPosition).getUserName() != null || diffBeanList.get(newItemPosition).getUserName() != null) {
                        return false;
                    }
                }
                return true;
            }
        };
        // detectMoves is true so reordered ranks animate as moves. Updates are dispatched before
        // rankBeanList is swapped, because the callback reads the old list through that field.
        DiffUtil.calculateDiff(beanDiffCallback, true).dispatchUpdatesTo(adapter);
        rankBeanList = diffBeanList;

        adapter.setRankList(diffBeanList);
    }

    /**
     * During a pull-to-refresh the current list stays and only the spinner stops; otherwise the
     * empty page shows. An empty success result reaches here with the spinner already stopped, so
     * it shows the empty page.
     */
    private void dispatchRankFail() {
        dismissWaitDialog();
        if (rankBinding.refresh.isRefreshing()) {
            rankBinding.refresh.setRefreshing(false);
        } else {
            pageStatusObs.set(PAGE_EMPTY_STATUS);
        }
    }

    @Override
    public void onPraise(int position) {
        // Positions outside the current list are ignored.
        if (position < 0 || position >= rankBeanList.size()) {
            return;
        }
        ConferenceRankBean praiseInfoBean = rankBeanList.get(position);
        //手动更新列表数据
        if (praiseInfoBean.getUserId() == userId) {
            for (int itemNO = 0; itemNO < rankBeanList.size(); itemNO++) {
                ConferenceRankBean praiseInfo = rankBeanList.get(itemNO);
                if (praiseInfo.getUserId() == userId && itemNO != position) {
                    praiseInfo.setPraiseNum(praiseInfo.getPraiseNum() + 1);
                    praiseInfo.setPraised(true);
                    adapter.notifyItemChanged(itemNO);
                    break;
                }
            }
        }
        // The server request runs for every valid position, whether or not a row was updated
        // locally.
        rankPresenter.praiseAnother(userId, praiseInfoBean.getUserId());
    }

    @Override
    public void onRefresh() {
        // Repeats the praise request made at connection; if the service hasn't connected yet,
        // userId is still -1.
        rankPresenter.praise(userId);
    }

    @Override
    public void checkMinePraise() {
        // Passes null because seeRankPraise never reads its view argument.
        seeRankPraise(null);
    }

    private void PraiseResult(PraiserInfoBean bean) {
        // A null bean, or praise sent by the current user, hides the tip; any other praiser shows
        // it with their avatar.
        if (bean == null || bean.getPriserId() == userId) {
            newMessageTipObs.set(false);
        } else {
            newMessageTipObs.set(true);
            newMessageAvatarObs.set(bean.getAvatar());
        }
    }

    @Override
    protected void release() {

    }
}
