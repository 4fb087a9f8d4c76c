/*
 * Shows a paged list of praise received by the signed-in user. Once the service connects,
 * onServiceConnected resolves the user id and asks the presenter for the first page. Replies come
 * back as messages through PraiseHandler to dispatchPraiseData or dispatchLoadError. Each
 * successful page is appended to praiseBeanList, which the adapter shares, and is kept as
 * cachedPraiseData so onLoadMoreListener can request the following page with the same page size. A
 * progress dialog opened from initData is closed when either reply arrives, and pageStatusObs
 * switches to the empty state when nothing has loaded.
 */
package com.valvirex.android.activity.business.rank;

import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.JalrovikBaseActivity;
import com.valvirex.android.adapter.LikeReceivedAdapter;
import com.valvirex.android.databinding.ActivityPraiseReceivedBinding;
import com.valvirex.android.mvp.presenter.PagedUserPresenter;
import com.valvirex.android.net.bean.PraisersResponse;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.shared.Msg;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.recycle.LoadMoreAdapter;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.List;

public class PraiseReceivedActivity extends JalrovikBaseActivity implements LoadMoreAdapter.OnLoadMoreListener {

    /**
     * Created lazily by showWaitDialog and then reused, so repeated calls never build a second
     * dialog.
     */
    private ProgressDialog2 loadDialog;

    private ActivityPraiseReceivedBinding receivedLikeBinding;
    /**
     * The same list instance is handed to LikeReceivedAdapter in initView, so appending here
     * changes the adapter's data.
     */
    private List<PraisersResponse.PraiseBean> praiseBeanList = new ArrayList<>();
    private LikeReceivedAdapter adapter;
    /**
     * Last successful page; its index and size drive the next request. Before any reply it is a
     * freshly constructed response, so the first request depends on that object's default index
     * and size.
     */
    private PraisersResponse cachedPraiseData = new PraisersResponse();

    private PagedUserPresenter likeReceivedPresenter;

    /**
     * Stays -1 until onServiceConnected resolves the user.
     */
    private long userId = -1L;
    public int PAGE_CONTENT_STATUS = 1;
    public int PAGE_EMPTY_STATUS = 2;
    /**
     * Exposed to the layout through setActivity(this); starts at PAGE_CONTENT_STATUS and is only
     * ever moved to PAGE_EMPTY_STATUS in this class.
     */
    public ObservableField<Integer> pageStatusObs = new ObservableField<>(PAGE_CONTENT_STATUS);

    private void showWaitDialog() {
        if (null == loadDialog) {
            loadDialog = new ProgressDialog2.ProgressBuilder().build();
            loadDialog.setCancelable(true);
        }
        // The isAdded check keeps a second call from adding the same dialog fragment twice.
        if (!loadDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(loadDialog, "MessageNews").commit();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void beforeSetContentView() {
        // On M and above the light status bar flag draws dark icons so they stay visible on white;
        // older versions only get the white colour after clearing the translucent flag and
        // enabling bar background drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        likeReceivedPresenter = new PagedUserPresenter(this);
        // Stored in both fields so the base class and onLoadMoreListener use the same presenter
        // instance.
        mPresenter = likeReceivedPresenter;
        return likeReceivedPresenter;
    }

    public void dismissWaitDialog() {
        if (loadDialog != null && loadDialog.isVisible()) {
            // The state-loss variant lets a reply that arrives after the activity saved its state
            // still close the dialog.
            loadDialog.dismissAllowingStateLoss();
        }
    }


    public void dispatchLoadError() {
        dismissWaitDialog();
        // An error only switches to the empty page when no item has been shown; with items already
        // listed the page keeps them.
        if (praiseBeanList.size() == 0) {
            pageStatusObs.set(PAGE_EMPTY_STATUS);
        }
    }

    public void dispatchPraiseData(PraisersResponse praisersResponse) {
        dismissWaitDialog();
        // TODO: 如果第一次请求数据就为null就显示暂无数据，如果是查看更多失败就显示网络错误
        if (praisersResponse == null || praisersResponse.getData() == null || praisersResponse.getData().size() <= 0) {
            // Null or empty data on the first load shows the empty page; on a later page it marks
            // the adapter's load-more as failed instead.
            if (praiseBeanList.size() == 0) {
                pageStatusObs.set(PAGE_EMPTY_STATUS);
            } else {
                adapter.setLoadFailed();
            }
            return;
        }
        cachedPraiseData = praisersResponse;
        praiseBeanList.addAll(praisersResponse.getData());
        // Example: totalPages 3 and pageIndex 3 stops load-more; pageIndex 2 leaves it available,
        // and the next onLoadMoreListener call asks for page 3.
        if (cachedPraiseData.getTotalPages() == cachedPraiseData.getPageIndex()) {
            adapter.setNoMoreData();
        } else {
            adapter.setLoadFailed();
        }
    }

    @Override
    protected Messenger getMessenger() {
        return new Messenger(new PraiseHandler(this));
    }

    private static class PraiseHandler extends SafeHandler<PraiseReceivedActivity> {
        PraiseHandler(PraiseReceivedActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(PraiseReceivedActivity ref, Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case Msg.Business.BS_PRAISE_RESPONSE_FAIL:
                    ref.dispatchLoadError();
                    break;
                case Msg.Business.BS_PRAISE_RESPONSE_SUCCESS:
                    ref.dispatchPraiseData((PraisersResponse) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        showWaitDialog();
    }

    @Override
    protected void initView() {
        receivedLikeBinding = (ActivityPraiseReceivedBinding) binding;
        receivedLikeBinding.setActivity(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_centet_title);
        tv_title.setText(getString(R.string.str_like_receive_title));

        ImageView backTitleView = (ImageView) findViewById(R.id.image_back_close);
        backTitleView.setOnClickListener(v -> finish());

        adapter = new LikeReceivedAdapter(this, praiseBeanList);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreListener.
        adapter.enableLoadMore(4, this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.default_divider_horizontal));
        receivedLikeBinding.likeList.addItemDecoration(dividerItemDecoration);

        receivedLikeBinding.likeList.setLayoutManager(new LinearLayoutManager(this));
        receivedLikeBinding.likeList.setAdapter(adapter);
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void release() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_received_parise;
    }


    public void clearPraiseList(View view) {
    }

    @Override
    public void onLoadMoreListener() {
        // Uses the page size reported by the last reply and the userId resolved in
        // onServiceConnected.
        likeReceivedPresenter.loadPage(userId, cachedPraiseData.getPageIndex() + 1, cachedPraiseData.getPageSize());
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        try {
            LoginResponse loginResponse = getAIDLService().getLoginResponse();
            // Falls back to the id from UrlManager when the service has no login profile.
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                userId = loginResponse.getUserProfile().getId();
            } else {
                userId = UrlManager.getUserId();
            }
            likeReceivedPresenter.loadPage(userId, cachedPraiseData.getPageIndex() + 1, cachedPraiseData.getPageSize());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
