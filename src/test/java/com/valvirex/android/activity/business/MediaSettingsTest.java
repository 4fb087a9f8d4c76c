package com.valvirex.android.activity.business;

import static com.valvirex.android.SignedInApp.awaitMain;
import static com.valvirex.android.SignedInApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.dalralia.call.widget.effects.EffectSettingActivity;
import com.google.android.material.tabs.TabLayout;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.actions.FaceFilterSettingActivity;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.activity.business.actions.face.FaceCollectionActivity;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UserConfigPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The camera settings with Alice of the server's seed signed in: the effects panel of the wrapped
 * settings, the face filter and the face picture for face recognition.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSettingsTest {

    private final SignedInApp app = new SignedInApp();

    @Before
    public void signIn() throws Exception {
        AppConfigPreference.getInstance().setInitNemoServiceModule(true);
        app.bindService();
        app.start();
        MobileApplication.getInstance().onServiceLicenseAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The settings' effects open the effects panel; its beauty tab lists the beauty effects. */
    @Test
    public void beautyTabListsTheBeautyEffects() {
        WarppedSettingActivity settings = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_special_effects_setting).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(EffectSettingActivity.class.getName(), started.getComponent().getClassName());
        EffectSettingActivity effects = Robolectric.buildActivity(EffectSettingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = effects.findViewById(R.id.tl_effects);
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (int name : new int[]{R.string.str_effect_beauty_none, R.string.str_effect_beauty_dermabrasion,
                R.string.str_effect_beauty_whitening, R.string.str_effect_beauty_ruddy}) {
            View item = findText(effects.getWindow().getDecorView(), effects.getString(name));
            assertTrue(effects.getString(name), item != null && item.getGlobalVisibleRect(new Rect()));
        }
    }

    /** The face filter's slider keeps its level, which the next visit shows. */
    @Test
    public void faceFilterLevelIsKept() {
        FaceFilterSettingActivity filter = Robolectric.buildActivity(FaceFilterSettingActivity.class).setup().get();
        ((SeekBar) filter.findViewById(R.id.seekBar)).setProgress(8);
        assertEquals(8, UserConfigPreferences.getInstance().getUserFaceFilterLevel());

        FaceFilterSettingActivity again = Robolectric.buildActivity(FaceFilterSettingActivity.class).setup().get();
        assertEquals(8, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
    }

    /** A face picture taken on the face collection screen goes to the server, which shows it back. */
    @Test
    public void facePictureIsUploaded() throws Exception {
        FaceCollectionActivity face = Robolectric.buildActivity(FaceCollectionActivity.class,
                new Intent().putExtra("faceImageUrl", "")).setup().get();
        awaitMain(() -> face.getAIDLService() != null);
        // the user server config, which the login screens fetch after sign-in, names the server
        // that takes face pictures
        face.getAIDLService().fetchServerConfig(true, true);
        awaitMain(() -> UrlManager.getServerConfig() != null && UrlManager.getServerConfig().getMatrixApplicationServer() != null);
        face.findViewById(R.id.take_photo_iv).performClick();
        // the device's camera focuses and takes the picture
        Field field = FaceCollectionActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(face);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        face.findViewById(R.id.upload_photo_upload).performClick();

        awaitMain(() -> face.findViewById(R.id.my_photo_layout).isShown());
        String url = UserConfigPreferences.getInstance().getFaceImageUrl();
        assertEquals(UrlManager.getServerConfig().getMatrixApplicationServer() + "/ai/face/image/"
                + app.login().getUserProfile().getId(), url);
    }
}
