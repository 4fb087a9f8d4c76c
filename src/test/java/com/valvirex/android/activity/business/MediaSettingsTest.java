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
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.call.widget.effects.EffectSettingActivity;
import com.dalralia.call.widget.effects.EffectType;
import com.dalralia.call.widget.effects.EffectUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.actions.FaceFilterSettingActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.activity.business.actions.face.FaceCollectionActivity;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;
import java.util.stream.Collectors;

/**
 * The camera settings with Alice of the server's seed signed in: the effects panel of the wrapped
 * settings, the face filter and the face picture for face recognition.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSettingsTest {

    private final SignedInApp app = new SignedInApp();

    /** What the media engine is told, as its MediaManager logs it. */
    private final List<String> engine = new CopyOnWriteArrayList<>();
    private final Handler engineLog = new StreamHandler() {
        @Override
        public void publish(LogRecord record) {
            engine.add(record.getMessage());
        }
    };

    @Before
    public void signIn() throws Exception {
        AppConfigPreference.getInstance().setInitNemoServiceModule(true);
        app.bindService();
        app.start();
        MobileApplication.getInstance().onServiceLicenseAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Logger.getLogger("MediaManager").addHandler(engineLog);
    }

    @After
    public void stop() {
        Logger.getLogger("MediaManager").removeHandler(engineLog);
        app.stop();
    }

    /** The camera settings' effects row opens the effects panel. */
    private static EffectSettingActivity openEffects() {
        WarppedSettingActivity settings = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.rl_special_effects_setting);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        SignedInApp.tap(row);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(EffectSettingActivity.class.getName(), started.getComponent().getClassName());
        EffectSettingActivity effects = Robolectric.buildActivity(EffectSettingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return effects;
    }

    /** The client configs of her deployment, which the business module fetches after sign-in. */
    private void fetchClientConfigs() throws RemoteException {
        SignedInApp.appService().aggregationClienApi(app.login().getUserProfile().getId(), "", "all");
        awaitMain(() -> UiConfigPreferences.getInstance().isUiConfigCached());
    }

    /**
     * The effects panel's beauty tab lists the beauty effects. Smooth chosen, its slider sets its
     * level on the media engine, compare held takes it off until let go, and close closes the panel.
     */
    @Test
    public void beautyTabSetsTheChosenEffectsLevel() {
        EffectSettingActivity effects = openEffects();
        TabLayout tabs = effects.findViewById(R.id.tl_effects);
        SignedInApp.tap(tabs.getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idle();

        for (int name : new int[]{R.string.str_effect_beauty_none, R.string.str_effect_beauty_dermabrasion,
                R.string.str_effect_beauty_whitening, R.string.str_effect_beauty_ruddy}) {
            View item = findText(effects.getWindow().getDecorView(), effects.getString(name));
            assertTrue(effects.getString(name), item != null && item.getGlobalVisibleRect(new Rect()));
        }

        SignedInApp.tap(findText(effects.getWindow().getDecorView(), effects.getString(R.string.str_effect_beauty_dermabrasion)));
        SeekBar slider = effects.findViewById(R.id.seekbar_view).findViewById(R.id.seekBar);
        awaitMain(slider::isShown);
        // a tap at the slider's middle sets half its range
        SignedInApp.tap(slider);
        assertEquals(50, slider.getProgress());
        awaitMain(() -> engine.contains("setVideoBeautyEffect effectType: Smooth, effectLevel: 50"));

        engine.clear();
        SignedInApp.tap(effects.findViewById(R.id.iv_effects_compare));
        awaitMain(() -> engine.stream().filter(line -> line.startsWith("setVideoBeautyEffect effectType")).collect(Collectors.toList())
                .equals(Arrays.asList("setVideoBeautyEffect effectType: Smooth, effectLevel: 0",
                        "setVideoBeautyEffect effectType: Smooth, effectLevel: 50")));

        SignedInApp.tap(effects.findViewById(R.id.iv_close));
        assertTrue(effects.isFinishing());
    }

    /**
     * The background tab offers blur and the default pictures besides none; the one picked goes to
     * the media engine as its virtual background.
     */
    @Test
    public void backgroundPickedGoesToTheEngine() throws Exception {
        fetchClientConfigs();
        EffectSettingActivity effects = openEffects();
        RecyclerView choices = effects.findViewById(R.id.rv_effect);
        // none, blur, the ten default pictures and the add tile
        awaitMain(() -> choices.getAdapter().getItemCount() == 13 && choices.findViewHolderForAdapterPosition(2) != null);
        for (int position : new int[]{1, 2}) {
            SignedInApp.tap(choices.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_virtual_item));
        }
        awaitMain(() -> engine.contains("setVirtualBg2Native, mode: 1, imgPath: , width: 0, height: 0")
                && engine.stream().anyMatch(line -> line.matches("setVirtualBg2Native, mode: 2, imgPath: .*/VirtualBgImage2, width: 160, height: 90")));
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

    /**
     * The profile's face row opens the face collection screen; the picture taken there goes to the
     * server, which shows it back, and the profile then reads it as set.
     */
    @Test
    public void facePictureIsUploaded() throws Exception {
        fetchClientConfigs();
        // the user server config, which the login screens fetch after sign-in, names the server
        // that takes face pictures
        SignedInApp.appService().fetchServerConfig(true, true);
        awaitMain(() -> UrlManager.getServerConfig() != null && UrlManager.getServerConfig().getMatrixApplicationServer() != null);
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class).setup();
        View faceRow = profile.get().findViewById(R.id.layout_upload_face_info);
        assertTrue(faceRow.isShown());
        SignedInApp.tap(faceRow);
        Intent started = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(FaceCollectionActivity.class.getName(), started.getComponent().getClassName());
        FaceCollectionActivity face = Robolectric.buildActivity(FaceCollectionActivity.class, started).setup().get();
        SignedInApp.tap(face.findViewById(R.id.take_photo_iv));
        // the device's camera focuses and takes the picture
        Field field = FaceCollectionActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(face);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        View upload = face.findViewById(R.id.upload_photo_upload);
        awaitMain(() -> upload.isShown() && upload.getWidth() > 0);
        SignedInApp.tap(upload);

        awaitMain(() -> face.findViewById(R.id.my_photo_layout).isShown());
        String url = UserConfigPreferences.getInstance().getFaceImageUrl();
        assertEquals(UrlManager.getServerConfig().getMatrixApplicationServer() + "/ai/face/image/"
                + app.login().getUserProfile().getId(), url);
        profile.pause().stop().restart();
        assertEquals(profile.get().getString(R.string.jalrovik_text_face_info_set),
                ((TextView) profile.get().findViewById(R.id.face_info_state)).getText().toString());
    }

    /** Smooth chosen on the effects panel's beauty tab is applied by the media engine at its level. */
    @Test
    public void chosenBeautyEffectReachesTheEngine() {
        EffectSettingActivity effects = openEffects();
        SignedInApp.tap(((TabLayout) effects.findViewById(R.id.tl_effects)).getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idle();
        SignedInApp.tap(findText(effects.getWindow().getDecorView(), effects.getString(R.string.str_effect_beauty_dermabrasion)));
        awaitMain(() -> engine.contains("setVideoEffect2Native, type: Smooth, level: 25"));
        // the choice is kept for her; none again leaves the panel as the other cases find it
        SignedInApp.tap(findText(effects.getWindow().getDecorView(), effects.getString(R.string.str_effect_beauty_none)));
    }

    /** The effects screen opened on its dark scene panel. */
    private static ActivityController<EffectSettingActivity> openDarkScene() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectSettingActivity.class)
                .putExtra("effect", EffectType.TYPE_DARK_SCENE);
        return Robolectric.buildActivity(EffectSettingActivity.class, intent).setup();
    }

    /** The dark scene panel keeps one camera preview when a dialog over it pauses and resumes it. */
    @Test
    public void darkScenePreviewStaysOneAfterAPause() {
        ActivityController<EffectSettingActivity> effects = openDarkScene();
        ViewGroup preview = effects.get().findViewById(R.id.fl_video_container);
        assertEquals(1, preview.getChildCount());
        effects.pause().resume();
        assertEquals(1, preview.getChildCount());
    }

    /** The dark scene panel hidden while the screen is paused shows no preview when it resumes. */
    @Test
    public void hiddenDarkScenePanelStartsNoPreviewOnResume() {
        ActivityController<EffectSettingActivity> effects = openDarkScene();
        FragmentManager fragments = effects.get().getSupportFragmentManager();
        effects.pause();
        EffectUtils.showOrHideFragment(fragments, fragments.getFragments().get(0), android.R.id.content, false);
        fragments.executePendingTransactions();
        effects.resume();
        assertEquals(0, ((ViewGroup) effects.get().findViewById(R.id.fl_video_container)).getChildCount());
    }
}
