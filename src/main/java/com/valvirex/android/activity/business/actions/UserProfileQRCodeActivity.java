/*
 * Screen that shows the signed-in user's name, avatar and a personal QR code. onCreate only binds
 * views, loads the encryption key and scales the QR size. The content is filled in by loadUserInfo
 * once onViewAndServiceReady delivers the bound service, because the profile comes from that
 * service's login response. The phone number goes into a "cellphone=..." string, which is
 * encrypted with CryptoUtil, Base64-encoded without line breaks and added as the obj parameter of
 * a URL whose scheme comes from UrlManager; that URL is drawn as the QR bitmap.
 */
package com.valvirex.android.activity.business.actions;

import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.utils.CryptoUtil;
import android.utils.QRCodeUtil;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.google.zxing.WriterException;
import com.jalrovik.net.manager.UrlManager;

import api.ServiceAidl;

/**
 * 个人信息二维码
 */
public class UserProfileQRCodeActivity extends BaseMobileActivity {

    private TextView mProfileName;
    private ImageView mProfilePicture;
    private ImageView mProfileQRCodePicture;
    private QRCodeUtil qrcodeUtil = new QRCodeUtil();
    private ImageLoader imageLoader;
    private String encryptObj;
    private String qrcodeUrl;
    private byte[] encryptKey;

    /**
     * QR side length before scaling; onCreate multiplies it by the integer part of the screen
     * density, so a density of 2.75 turns 230 into 460 pixels.
     */
    private int dimension = 230;
    private int density;

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_user_profile_qrcode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mProfileName = (TextView) findViewById(R.id.user_profile_name);
        mProfilePicture = (ImageView) findViewById(R.id.user_profile_picture);
        mProfileQRCodePicture = (ImageView) findViewById(R.id.user_profile_qrcode);
        imageLoader = ImageLoader.getInstance();

        // Key is read once here and reused whenever loadUserInfo encrypts.
        encryptKey =  CryptoUtil.getKey();
        encryptObj = "cellphone=%s";
        density = (int)getResources().getDisplayMetrics().density;
        dimension = dimension * density;
    }

    private void loadUserInfo() {
        // Nothing is shown if the service is absent or returns no login response; a
        // RemoteException counts as no response.
        if (getAIDLService() != null) {
            LoginResponse loginResponse = null;
            try {
                loginResponse = getAIDLService().getLoginResponse();
            } catch (RemoteException e) {
                // ignore
            }
            if (loginResponse != null) {
                UserProfile userProfile = loginResponse.getUserProfile();
                mProfileName.setText(userProfile.getDisplayName());
                if (userProfile.getProfilePicture() != null) {
                    imageLoader.loadImageWithPlaceholder(userProfile.getProfilePicture(), mProfilePicture, 0);
                }
                // The user's phone number fills the template's %s to form the plaintext to
                // encrypt.
                encryptObj = String.format(encryptObj, userProfile.getCellPhone());
                // If encryption throws, qrcodeUrl keeps its previous value, which is null on the
                // first load, and the QR step below still runs.
                try {
                    String encryptStr = Base64.encodeToString(CryptoUtil.encrypt(encryptKey, encryptObj.getBytes()), Base64.NO_WRAP);
                    qrcodeUrl = String.format(UrlManager.getScheme() + "://www.qrcode.example/app?obj=%s", encryptStr);
                } catch (Exception e) {
                    L.e("QR encrypt error", e);
                }

                try {
                    // A WriterException from the encoder leaves the QR image view as it was.
                    mProfileQRCodePicture.setImageBitmap(qrcodeUtil.encodeString(qrcodeUrl, dimension));
                } catch (WriterException e) {
                }
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        loadUserInfo();
    }
}
