/*
 * Shows a promotion screen with a QR code for the app download URL and a row of share buttons.
 * onCreate styles the status bar and works out the QR size in pixels. It then waits for the bottom
 * share bar to be measured and passes its height on, so the description block can be made tall
 * enough to clear it. Once the service connects, onViewAndServiceReady reads the login user and
 * draws the QR code with the size already computed, so onCreate must run before it. The SMS button
 * sends a text made of a string resource followed by the download URL.
 */
package com.valvirex.android.activity.business.actions;

import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.QRCodeUtil;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.UserProfile;
import com.google.zxing.WriterException;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;

import share.ShareUtils;

/**
 * 推荐页面 用户扫描推荐界面，进行nemo app的推广
 */
public class RecommendDownloadActivity extends BaseMobileActivity {

    private static final String TAG = "RecommendDownloadActivi";

    private RelativeLayout layoutDescribe;

    private RelativeLayout layoutBottomShare;

    //用户个人信息
    private UserProfile loginUser;
    //返回键
    private ImageView imageBackClose;
    //二维码
    private ImageView mProfileQRCodePicture;

    //显示二维码信息的生成类
    private QRCodeUtil qrcodeUtil = new QRCodeUtil();
    /**
     * Whole-number screen density from the display metrics, used only to scale the QR size.
     */
    private int density;
    /**
     * QR side length: 230 in design units at first, then in pixels once onCreate multiplies it by
     * the density.
     */
    private int dimension = 230;

    //页面描述信息的布局是否完成测量
    private boolean isDescribeCompletedDraw;
    //底部分享信息的布局是否完成测量
    private boolean isShareCompletedDraw;
    //分享到各个平台的信息高度
    private int shareLayoutHeight;

    /**
     * Sets the status bar colour, wires the views and click handlers, and starts the two-step
     * layout measurement.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int statusColor = Color.rgb(19, 21, 23);
        // From API 23 the colour is set directly. Below that (this method requires API 21), the
        // translucent flag is cleared and the window is told to draw bar backgrounds, because
        // setStatusBarColor has no effect otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android
            getWindow().setStatusBarColor(statusColor);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(statusColor);
        }
        setContentView(R.layout.activity_recommend_download);

        layoutDescribe = findViewById(R.id.rela_describe);
        layoutBottomShare = findViewById(R.id.rela_bottom_share);
        ViewTreeObserver vtoShare = layoutBottomShare.getViewTreeObserver();
        // Global layout fires on every layout pass. The flag lets only the first pass read the
        // share bar height, since the listener is never removed.
        vtoShare.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(!isShareCompletedDraw){
                    isShareCompletedDraw = true;
                    shareLayoutHeight = layoutBottomShare.getMeasuredHeight();
                    L.i(TAG, "shareLayoutHeight: " + shareLayoutHeight);
                    // Measuring the description block waits for the share bar height, because its
                    // new height is built from that value.
                    setLayoutDescribeHeight(shareLayoutHeight);
                }
            }
        });

        imageBackClose = findViewById(R.id.image_close);
        mProfileQRCodePicture = findViewById(R.id.user_profile_qrcode);

        //获取分辨率标准，通过与我们当前设计稿的比例来得出页面中二维码的大小
        density = (int) getResources().getDisplayMetrics().density;
        // For example, density 3 gives 230 * 3 = 690 px.
        dimension = dimension * density;

        //返回键监听
        imageBackClose.setOnClickListener((view) -> finish());

        findViewById(R.id.share_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //TODO 分享至微信好友
            }
        });

        findViewById(R.id.share_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //TODO 分享至微信朋友圈
            }
        });

        findViewById(R.id.share_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is joined straight onto the text. An ActivityNotFoundException, raised
                // when no app can take the SMS intent, is only printed.
                String msgBody = getResources().getString(R.string.app_share_to_msg) + UrlManager.getInstance().getAppDownloadUrl();
                try {
                    ShareUtils.sendSms(RecommendDownloadActivity.this, "", msgBody);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A RemoteException leaves loginUser unchanged. The QR code is drawn whatever the outcome.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        try {
            loginUser = service.getLoginUser();
        } catch (RemoteException e) {
        }

        loadAppDownloadQrCode();
    }


    private void loadAppDownloadQrCode(){
        try {
            // Encodes the download URL into a square bitmap of dimension pixels. On
            // WriterException the error is logged and the image view is left as it was.
            mProfileQRCodePicture.setImageBitmap(qrcodeUtil.encodeString(UrlManager.getInstance().getAppDownloadUrl(), dimension));
        } catch (WriterException e) {
            L.e(TAG, e);
        }
    }


    /**
     * 设置页面描述布局高度
     * @param shareHeight 底部分享的布局大小
     */
    private void setLayoutDescribeHeight(int shareHeight){
        // The same guard as the share listener applies, so the height is set only once on the
        // first layout pass.
        ViewTreeObserver viewTreeObserver = layoutDescribe.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                if(!isDescribeCompletedDraw){
                    isDescribeCompletedDraw = true;
                    int describeHeight = layoutDescribe.getMeasuredHeight();
                    // The cast expects the description block's parent to be a FrameLayout.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)layoutDescribe.getLayoutParams();
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    //页脚添加一个空白，不然内容显示的时候就接触屏幕底部了
                    layoutParams.height = describeHeight + DensityUtils.dpToPx(10.0f) + shareHeight;
                    layoutDescribe.setLayoutParams(layoutParams);

                    L.i(TAG, "describeHeight: " + describeHeight);
                }
            }
        });
    }
}
