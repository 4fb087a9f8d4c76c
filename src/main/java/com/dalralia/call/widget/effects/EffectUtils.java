/*
 * Static helpers for the video effects. loadVirtualBgBlackList decides whether virtual background
 * is blocked on this device and records the answer in UiConfigPreferences, partly asynchronously
 * through the RTC engine's GPU report. The save and get methods store the beauty, filter and
 * virtual background choices as JSON per user id in AppConfigPreference, using one Gson instance
 * both ways. The remaining methods forward choices to the internal engine, read effect switches,
 * or show or hide a fragment in one committed transaction.
 */
package com.dalralia.call.widget.effects;

import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.google.gson.Gson;
import com.dalralia.call.bean.VirtualBgBlackList;
import com.dalralia.call.widget.effects.beauty.BeautyEffectSaveModel;
import com.dalralia.call.widget.effects.filter.FilterEffectSaveModel;
import com.dalralia.call.widget.effects.virtualbg.VirtualBackgroundSaveModel;
import com.dalralia.call.widget.effects.virtualbg.VirtualBgEffectItem;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.InternalEngineProvider;

import app.json.JsonUtils;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.List;
import java.util.logging.Logger;

public class EffectUtils {
    private static final String TAG = "EffectUtils";
    private static final Logger LOGGER = Logger.getLogger(TAG);
    /**
     * Shared by the save methods and the three getters, so stored JSON is written and read with
     * the same Gson settings.
     */
    public static Gson gson = new Gson();


    /**
     * Asks the engine for its GPU list and handles the answer once, in a handler that removes
     * itself on the first result.
     */
    private static void checkEnabledGpus(VirtualBgBlackList virtualBgBlackList) {

        LOGGER.info("load checkEnabledGpus: " + virtualBgBlackList);

        XYRTCEngineEventHandler gPUInfoEngineEventHandler = new XYRTCEngineEventHandler() {
            @Override
            public void onGetGpuInfoResult(List<String> gpuList) {


                super.onGetGpuInfoResult(gpuList);
                LOGGER.info("load checkEnabledGpus:gpuList " + gpuList);
                XYRTCEngineProvider.getEngine().removeHandler(this);
                LOGGER.info("load checkEnabledGpus: qq  " + gpuList);

                // An empty report returns before any flag or GPU setting is touched.
                if (gpuList.isEmpty()) {
                    return;
                }


                // Names in disableGPUs are removed by exact match. Example: a report of [A, C]
                // with disableGPUs [A, B] leaves [C], which is then enabled; a report of just [A]
                // leaves an empty list, so virtual background is also marked blacklisted.
                if (virtualBgBlackList != null && virtualBgBlackList.getAndroid() != null) {
                    List<String> disableGPUs = virtualBgBlackList.getAndroid().getDisableGPUs();
                    LOGGER.info("disableGPUs : " + disableGPUs);
                    if (disableGPUs != null && !disableGPUs.isEmpty()) {
                        for (String s : disableGPUs) {
                            gpuList.remove(s);
                        }
                    }
                }

                LOGGER.info("gpuList : " + gpuList);
                if (gpuList.isEmpty()) {
                    UiConfigPreferences.getInstance().setVirtualBgBlackList(true);
                }
                // Runs even when the list has ended up empty, passing an empty list to the engine.
                XYRTCEngineProvider.getEngine().setEnableGpus(gpuList);
            }
        };

        XYRTCEngineProvider.getEngine().addHandler(gPUInfoEngineEventHandler);
        XYRTCEngineProvider.getEngine().getGPUInfo();

    }

    /**
     * Rebuilds the blacklist decision. The flag is first cleared, then set true by an exact
     * Build.MODEL match in disablePlatform, by an exact SDK number match in disableSystemVersion,
     * or later by the asynchronous GPU check when every reported GPU is disabled. The platform and
     * version checks stop at the first match.
     */
    public static void loadVirtualBgBlackList() {

        String virtualBgBlackListConfig = UiConfigPreferences.getInstance().getVirtualBlackList();
        // Cleared before any check, so a true value left by an earlier load does not survive when
        // this device no longer matches.
        UiConfigPreferences.getInstance().setVirtualBgBlackList(false);

        LOGGER.info("load virtualBgBlackListConfig: " + virtualBgBlackListConfig);

        if(StringUtils2.isEmpty(virtualBgBlackListConfig)){
            LOGGER.info("load virtualBgBlackListConfig: load local default");

            // Used when no config has been stored: a JSON object with ios and android sections,
            // each holding disable lists for system versions, platforms and GPUs.
            virtualBgBlackListConfig = "{\"ios\":{\"disableSystemVersion\":[\"12.0.0\"],\"disablePlatform\":[\"xxx\",\"MI 6\",\"Adreno (TM) 540\",\"Neo5s\",\"Neo5s V2154A\",\"ErenEben EBEN T12\",\"EBEN T12\"],\"disableGPUs\":[\"xxx\",\"xxx\",\"Adreno (TM) 506\",\"Adreno (TM) 512\",\"PowerVR Rogue GM9446\"],\"disableSystemVersionForAIFace\":[]},\"android\":{\"disableSystemVersion\":[\"12.0.0\"],\"disablePlatform\":[\"xxx\",\"MI 6\",\"Adreno (TM) 540\",\"Neo5s\",\"Neo5s V2154A\",\"ErenEben EBEN T12\",\"EBEN T12\"],\"disableGPUs\":[\"xxx\",\"xxx\",\"Adreno (TM) 506\",\"Adreno (TM) 512\",\"PowerVR Rogue GM9446\"],\"disableSystemVersionForAIFace\":[]}}";
        }

        VirtualBgBlackList parse = null;
        try {
            parse = JsonUtils.fromJson(virtualBgBlackListConfig, VirtualBgBlackList.class);
        }catch (Exception e){
            LOGGER.info("parse VirtualBgBlackList fail");
        }

        // Called before the null checks below; with a null config or no android section,
        // checkEnabledGpus only skips the removal step.
        checkEnabledGpus(parse);

        if (parse == null || parse.getAndroid() == null) {
            return;
        }

        VirtualBgBlackList.BlackList android = parse.getAndroid();
        List<String> disablePlatform = android.getDisablePlatform();
        if (disablePlatform != null && !disablePlatform.isEmpty()) {

            final String model = Build.MODEL;
            if (StringUtils2.isNotEmpty(model)) {
                for (String s : disablePlatform) {
                    if (s.equals(model)) {
                        UiConfigPreferences.getInstance().setVirtualBgBlackList(true);
                        return;
                    }
                }
            }

        }

        List<String> disableSystemVersion = android.getDisableSystemVersion();

        if (disableSystemVersion != null && !disableSystemVersion.isEmpty()) {

            // Entries are compared as text with the SDK number; on SDK 33, only the entry "33"
            // matches.
            String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
            for (String s : disableSystemVersion) {
                try {
                    if (systemVersion.equals(s)) {
                        UiConfigPreferences.getInstance().setVirtualBgBlackList(true);
                        return;
                    }
                } catch (Exception e) {
                    LOGGER.info("parse system version fail, systemVersion: " + s);
                }
            }

        }
    }

    /**
     * 是否是 android 8.0 以下版本
     *
     * @return 是否是 android 8.0 以下版本
     */
    public static boolean isBelowAndroidO() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }


    /**
     * Reads this user's saved beauty choice; returns null when nothing is stored or the JSON
     * cannot be parsed.
     */
    public static BeautyEffectSaveModel getBeautySaveModel() {


        String effectBeautySelect = AppConfigPreference.getInstance().getEffectBeautySelect(UrlManager.getUserId());

        if (StringUtils2.isNotEmpty(effectBeautySelect)) {
            try {
                return gson.fromJson(effectBeautySelect, BeautyEffectSaveModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;

    }

    public static FilterEffectSaveModel getFilterSaveModel() {


        String effectFilterSelect = AppConfigPreference.getInstance().getEffectFilterSelect(UrlManager.getUserId());

        if (StringUtils2.isNotEmpty(effectFilterSelect)) {
            try {
                return gson.fromJson(effectFilterSelect, FilterEffectSaveModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;

    }

    /**
     * Same lookup as the beauty and filter getters, for the stored virtual background item.
     */
    public static VirtualBgEffectItem getVirtualBgEffectItem() {

        String effectFilterSelect = AppConfigPreference.getInstance().getVirtualBackgroundSelect(UrlManager.getUserId());

        if (StringUtils2.isNotEmpty(effectFilterSelect)) {
            try {
                return gson.fromJson(effectFilterSelect, VirtualBgEffectItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;


    }

    public static boolean isEffectEnabled() {
        if (UiConfigPreferences.getInstance().isEffectSwitchOn()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * When isShow is true, the fragment is added to container on first use and only shown
     * afterwards, which keeps its state. Otherwise it is hidden only if already added. The
     * transaction is committed in every case, even when it is empty.
     */
    public static void showOrHideFragment(FragmentManager fragmentManager, Fragment fragment, int container, Boolean isShow) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isShow) {
            // Add the fragment if it is not added yet, otherwise show it
            if (!fragment.isAdded()) {
                transaction.add(container, fragment);
            } else {
                transaction.show(fragment);
            }
        } else {
            // Hide the fragment if it has been added
            if (fragment != null && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }

        transaction.commit();
    }


    /**
     * Serializes the model and stores it under the current user id, where getBeautySaveModel reads
     * it back.
     */
    public static void saveBeautyEffect(BeautyEffectSaveModel saveModel) {

        String json = EffectUtils.gson.toJson(saveModel);
        AppConfigPreference.getInstance().setEffectBeautySelect(json, UrlManager.getUserId());
    }

    public static void saveFilterEffect(FilterEffectSaveModel filterSavedModel) {
        String json = EffectUtils.gson.toJson(filterSavedModel);
        AppConfigPreference.getInstance().setEffectFilterSelect(json, UrlManager.getUserId());
    }

    public static void saveVirtualBgEffect(VirtualBgEffectItem virtualBgEffectItem) {

        String json = EffectUtils.gson.toJson(virtualBgEffectItem);
        AppConfigPreference.getInstance().setVirtualBackgroundSelect(json, UrlManager.getUserId());

    }

    public static void setVideoBeautyEffect2(String type,int level){
        InternalEngineProvider.getEngine().setVideoBeautyEffect(type, level);
    }
    public static void setVideoFilterEffect2(String type, int level){
        InternalEngineProvider.getEngine().setVideoFilterEffect(type, level);
    }


    /**
     * A null item turns virtual background off with mode 0, no image and zero size. Otherwise the
     * item is converted to a VirtualBackgroundSaveModel, whose mode, image path and dimensions go
     * to the engine.
     */
    public static void applyVirtualBg(VirtualBgEffectItem virtualBgEffectItem) {

        if(virtualBgEffectItem == null){
            InternalEngineProvider.getEngine().setVirtualBgMode(0, null, 0,0);
        }else {
            VirtualBackgroundSaveModel impl = VirtualBgEffectItem.buildVirtualBackgroundSaveModel(virtualBgEffectItem);
            InternalEngineProvider.getEngine().setVirtualBgMode(impl.mode, impl.imgPath, impl.imgWidth,impl.imgHeight);
        }
    }

    public static boolean isVirtualBgEnabled() {

        return UiConfigPreferences.getInstance().isVirtualBgSwitchOn();
    }

}
