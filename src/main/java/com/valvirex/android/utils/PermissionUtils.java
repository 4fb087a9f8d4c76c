/*
 * Checks and requests Android runtime permissions for an activity, and sends users to system
 * settings screens when a permission stays denied. The check methods compare
 * ContextCompat.checkSelfPermission results and pick the permission set by SDK level. The request
 * methods go through RxPermissionRequester and report either through a callback or as an
 * Observable result. Most callback requests pass through requestAppPermission, which uses a stored
 * list of earlier requests to tell a first request from a permanent denial; in the second case it
 * offers app settings instead of asking again. requestMustPermission chains storage, phone-state
 * and write-settings requests, and the shared isPermissionWindowsShowing flag keeps those prompts
 * from overlapping.
 */
package com.valvirex.android.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.widget.Button;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.StringRes;

import com.valvirex.android.R;
import com.valvirex.android.preferences.AppConfigPreference;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All members are static and the shared state lives in static fields, so calls from different
 * activities see the same flags and the same cached list.
 */
public class PermissionUtils {

    /**
     * Set while a step of the requestMustPermission chain is waiting on the user. While it is
     * true, requestMustPermission, requestPhoneStatePermission and requestWriteSettingPermission
     * do nothing. It is cleared when storage is granted, or when a button of one of the denial
     * dialogs is clicked.
     */
    private static boolean isPermissionWindowsShowing;
    private static boolean showCustomPermissionDialog = true;
    /**
     * Callers can read this flag. Every requestAppPermission call resets it to false, and it
     * becomes true only when that call shows its go-to-settings dialog.
     */
    public static boolean isShowCustomPermissionDialog = false;

    /**
     * Working copy of the permission list kept in AppConfigPreference. requestAppPermission
     * reloads it from the preference before each use and writes it back after a request, so the
     * preference is the lasting record.
     */
    private static List<String> listPermission = new ArrayList<>();

    /**
     * Opens the system app-details screen for this package, where the user can grant permissions
     * by hand. FLAG_ACTIVITY_NEW_TASK is what Android requires when startActivity is called from a
     * Context that is not an activity.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * True only if both read and write calendar permissions are granted; if only one is granted,
     * the result is false.
     */
    public static boolean hasCalendarPermission(FragmentActivity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAudioPermission(FragmentActivity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S). On older versions the
     * check is skipped and the method reports true.
     */
    public static boolean isBlueToothConnectPermission(FragmentActivity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermission(FragmentActivity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires both fine and coarse location, so a user who granted only approximate location gets
     * false.
     */
    public static boolean isLocationPermission(FragmentActivity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the app-level notification switch through NotificationManagerCompat rather than
     * checking a runtime permission.
     */
    @TargetApi(19)
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isReadPhonePermission(FragmentActivity context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below Android 13 (TIRAMISU) both legacy external-storage permissions must be granted. From
     * 13 on, all three granular media permissions (images, audio and video) must be granted.
     * Example: on Android 14 with images and video granted but audio denied, the result is false.
     */
    public static boolean isStoragePermission(FragmentActivity context) {
        boolean permission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED;
        }
        permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO)
                        == PackageManager.PERMISSION_GRANTED;

        return permission;
    }

    /**
     * Ends the current process at once through Process.killProcess. The mandatory-permission
     * dialogs call it when the user declines to go to settings.
     */
    public static void killMyself() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Requests the given permissions, with a fallback for permanent denial. It first queries the
     * rationale state. If the requester reports no rationale and the permissions appear in the
     * stored list of earlier requests, a custom dialog offering app settings is shown instead of
     * the system request. Otherwise the system request runs, the permissions are added to the
     * stored list, and the callback receives the grant result.
     */
    private static void requestAppPermission(FragmentActivity context, @StringRes int message,
                                             PermissionRequestCallback callback, String... requestPermissions) {
        // Cleared on every call, so a true left over from an earlier request does not carry into
        // this one.
        isShowCustomPermissionDialog = false;
        // Before Android 6 (M) permissions are granted at install time, so nothing is requested
        // and the callback is not called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
        // Records whether the settings-dialog path was taken. It is an AtomicBoolean so the lambda
        // below can update it and the code after the subscription can read it.
        AtomicBoolean isShow = new AtomicBoolean(false);
        permissionRequester.shouldShowRequestPermissionRationale(context, requestPermissions).subscribe(aBoolean -> {
            // A rationale means the user denied before but can still be asked, so the normal
            // request below goes ahead.
            if (aBoolean) {
                isShow.set(false);
            } else {
                // No rationale covers two cases: the permission was never asked, or it was denied
                // permanently. The stored list of earlier requests tells the two apart.
                listPermission = AppConfigPreference.getInstance().getRequestPermissionList();
                if(listPermission == null){
                    listPermission = new ArrayList<>();
                }
                if(requestPermissions != null && requestPermissions.length > 0){
                    // Each pass overwrites the flag, so with several permissions the outcome is
                    // set by the last one in the array. For example, with {READ, WRITE} and only
                    // READ stored, isShow ends up false.
                    for (String s: requestPermissions) {
                        isShow.set(listPermission.contains(s));
                    }
                }

                // Not asked before, so the flag stays false and the system request below runs.
                if (!isShow.get()) {
                    return;
                }
                // Skips the dialog when the activity is finishing. isShow is already true at this
                // point, so the system request below is skipped as well.
                if (context.isFinishing()) {
                    return;
                }
                isShowCustomPermissionDialog = isShow.get();
                // The primary button opens app settings, and the second button reports a denial
                // through the callback. The primary path does not call the callback.
                DoubleButtonDialog2.showWithoutGravity(context.getSupportFragmentManager(),
                        context.getString(R.string.permission_request),
                        context.getString(message),  null,
                        null, new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        gotoPermissionSettings(context);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }, String.valueOf(message));

            }
        });

        // When the settings-dialog path was chosen, the system request is not made.
        if (isShow.get()) {
            return;
        }
        // After the user answers, each requested permission is recorded in the stored list so a
        // later call can detect a permanent denial. The callback then gets the grant result.
        permissionRequester.request(requestPermissions).subscribe(aBoolean -> {
            if(requestPermissions != null && requestPermissions.length > 0){
                listPermission = AppConfigPreference.getInstance().getRequestPermissionList();
                if(listPermission == null){
                    listPermission = new ArrayList<>();
                }
                for (String s: requestPermissions) {
                    // The contains check keeps the stored list free of duplicates across repeated
                    // requests.
                    if(!listPermission.contains(s)){
                        listPermission.add(s);
                    }
                }
                AppConfigPreference.getInstance().setRequestPermissionList(listPermission);
            }
            if (callback != null) {
                callback.onResult(aBoolean);
            }
        });
    }

    /**
     * Wraps requestAppPermission for RECORD_AUDIO with the audio message. After a permanent
     * denial, the settings dialog appears in place of the system prompt.
     */
    public static void requestAudio(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_audio_permission, callback,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Observable variant: emits the grant result and, on denial, also shows a dialog pointing to
     * app settings.
     */
    public static Observable<Boolean> requestAudioPermission(FragmentActivity context) {
        return requestPermission(context, R.string.permission_camera_and_audio_tips, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestBlueToothConnect(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_bluetooth_permission, callback,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Requests one named permission directly, without the stored-list logic. If the permission is
     * already granted, or the device is below Android 6, nothing is requested and the callback is
     * not called. Otherwise the callback receives the result, whether granted or denied.
     */
    public static void requestCalendarPermission(FragmentActivity context, String permission,
                                                 PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionRequester.request(permission).subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }

                    }
                });
            }
        }
    }

    public static void requestCamera(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_camera_permission, callback,
                Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> requestCameraPermission(FragmentActivity context) {
        return requestPermission(context, R.string.permission_camera_and_audio_tips, Manifest.permission.CAMERA);
    }

    /**
     * Requests CAMERA through the dialog-free requestPermission overload and emits the grant
     * result as is.
     */
    public static Observable<Boolean> requestCameraPermission(FragmentActivity context, boolean canShow) {
        return requestPermission(context, Manifest.permission.CAMERA);
    }


    /**
     * Asks only for READ_EXTERNAL_STORAGE on every Android version, and shows the sd-card tips
     * dialog on denial.
     */
    public static Observable<Boolean> requestExternalStoragePermission(FragmentActivity context) {
        return requestPermission(context, R.string.permission_sdcard_tips,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Only ACCESS_FINE_LOCATION is requested here, while isLocationPermission also checks coarse
     * location.
     */
    public static void requestLocation(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_location_permission, callback,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Mandatory chain: write storage (below Android 13), then phone state, then write settings.
     * isPermissionWindowsShowing blocks re-entry while a step is in progress. Callback may be
     * called more than once, once for storage and again for phone state.
     */
    public static void requestMustPermission(FragmentActivity context, PermissionRequestCallback callback) {
        // The whole chain is skipped below Android 6 and while an earlier step is still waiting,
        // so repeated calls do not stack prompts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermissionWindowsShowing) {
            // Legacy write-storage is only asked for below Android 13. When it is not needed or
            // already granted, the chain goes straight to the phone-state step.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
                // Set before the request so that calls arriving during the request stop at the
                // guard above.
                isPermissionWindowsShowing = true;
                permissionRequester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Cleared before the next step, because requestPhoneStatePermission does
                        // nothing while the flag is set.
                        isPermissionWindowsShowing = false;
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                        requestPhoneStatePermission(context, callback);
                    } else {
                        // On denial the callback gets false first, then a dialog offers settings
                        // or ends the app. The flag stays set until one of the dialog's buttons is
                        // clicked, so the chain cannot restart in the meantime.
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                        DoubleButtonDialog2.showWithoutGravity(context.getSupportFragmentManager(),
                                context.getString(R.string.permission_request), context.getString(R.string.permission_sdcard_tips),
                                null, null, new DoubleButtonDialog2.DoubleButtonListener() {
                                    @Override
                                    public void onPrimaryButtonClicked(Button button) {
                                        isPermissionWindowsShowing = false;
                                        gotoPermissionSettings(context);
                                    }

                                    @Override
                                    public void onSecondButtonClicked(Button button) {
                                        isPermissionWindowsShowing = false;
                                        killMyself();
                                    }
                                }, String.valueOf(R.string.permission_sdcard_tips));
                    }
                });
            } else {
                // No storage step is needed here. The callback is then invoked only from the
                // phone-state step, and only if that permission still has to be requested.
                requestPhoneStatePermission(context, callback);
            }
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission from API 33. On older versions nothing happens
     * and the callback is not called.
     */
    public static void requestNotification(FragmentActivity context, PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= 33 ) {
            requestAppPermission(context, R.string.permission_notification_permission, callback,
                    Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Plain request with no dialog; the map passes the requester's result through unchanged.
     */
    private static Observable<Boolean> requestPermission(FragmentActivity context, String... permission) {
        RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
        return permissionRequester.request(permission)
                .map(aBoolean -> aBoolean);
    }

    /**
     * Requests the permissions and, when the result is a denial, shows a dialog with the given
     * message before passing the result on. The dialog is a side effect inside map, so it is shown
     * once for each false value emitted.
     */
    private static Observable<Boolean> requestPermission(FragmentActivity context, @StringRes int message,
                                                          String... permission) {
        RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
        return permissionRequester.request(permission)
                .map(aBoolean -> {
                    if (!aBoolean) {
                        DoubleButtonDialog2.showWithoutGravity(context.getSupportFragmentManager(),
                                context.getString(R.string.permission_request), context.getString(message),
                                null, null, new DoubleButtonDialog2.DoubleButtonListener() {
                                    @Override
                                    public void onPrimaryButtonClicked(Button button) {
                                        isPermissionWindowsShowing = false;
                                        gotoPermissionSettings(context);
                                    }

                                    @Override
                                    public void onSecondButtonClicked(Button button) {
                                        isPermissionWindowsShowing = false;
                                    }
                                }, String.valueOf(message));
                    }
                    return aBoolean;
                });
    }

    /**
     * Second step of requestMustPermission. It is skipped when the permission is already granted,
     * below Android 6, or while another step is pending. On grant it moves to the write-settings
     * step and reports true. On denial it reports false and shows a dialog that leads to settings
     * or ends the app.
     */
    private static void requestPhoneStatePermission(FragmentActivity context, PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED && !isPermissionWindowsShowing) {
            RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
            isPermissionWindowsShowing = true;
            permissionRequester.request(Manifest.permission.READ_PHONE_STATE).subscribe(aBoolean -> {
                if (aBoolean) {
                    requestWriteSettingPermission(context);
                    if (callback != null) {
                        callback.onResult(aBoolean);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(aBoolean);
                    }
                    DoubleButtonDialog2.showWithoutGravity(context.getSupportFragmentManager(),
                            context.getString(R.string.permission_request), context.getString(R.string.permission_phone_state_tips),
                            null, null, new DoubleButtonDialog2.DoubleButtonListener() {
                                @Override
                                public void onPrimaryButtonClicked(Button button) {
                                    isPermissionWindowsShowing = false;
                                    gotoPermissionSettings(context);
                                }

                                @Override
                                public void onSecondButtonClicked(Button button) {
                                    isPermissionWindowsShowing = false;
                                    killMyself();
                                }
                            }, String.valueOf(R.string.permission_phone_state_tips));
                }
            });
        }
    }

    /**
     * Uses the stored-list flow of requestAppPermission for READ_CALENDAR alone, whereas
     * hasCalendarPermission also requires WRITE_CALENDAR.
     */
    public static void requestReadCalendar(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_calendar_permission, callback,
                Manifest.permission.READ_CALENDAR);
    }

    /**
     * Same contract as requestCalendarPermission: there is no callback when the permission is
     * already held or the device is below Android 6.
     */
    public static void requestReadCalendarPermission(FragmentActivity context, String permission,
                                                     PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionRequester.request(permission).subscribe(aBoolean -> {
                    if (callback != null) {
                        callback.onResult(aBoolean);
                    }
                });
            }
        }
    }

    public static void requestReadExternalStorage(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_storage_permission, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestReadPhoneState(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_read_phone_permission, callback,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Picks the same version-dependent permission set that isStoragePermission checks, and sends
     * it through requestAppPermission as one request.
     */
    public static void requestStorage(FragmentActivity context, PermissionRequestCallback callback) {
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE} :
                new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        requestAppPermission(context, R.string.permission_gallery_permission, callback,
                permissions);
    }

    /**
     * Observable form of requestStorage; on denial it shows the sd-card tips dialog instead of the
     * gallery message.
     */
    public static Observable<Boolean> requestStoragePermission(FragmentActivity context) {
        return requestPermission(context, R.string.permission_sdcard_tips,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ?
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE} :
                new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO});
    }

    /**
     * Requests WRITE_CALENDAR alone through the stored-list flow of requestAppPermission.
     */
    public static void requestWriteCalendar(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_calendar_permission, callback,
                Manifest.permission.WRITE_CALENDAR);

    }

    public static void requestWriteCalendarPermission(FragmentActivity context, String permission,
                                                      PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionRequester.request(permission).subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                    }
                });
            }
        }
    }

    public static void requestWriteExternalStorage(FragmentActivity context, PermissionRequestCallback callback) {
        requestAppPermission(context, R.string.permission_storage_permission, callback,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Last step of the mandatory chain. It requests WRITE_SETTINGS when that is not granted and no
     * step is pending; the result is only logged and no callback is involved.
     */
    private static void requestWriteSettingPermission(FragmentActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED
                && !isPermissionWindowsShowing) {
            RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
            isPermissionWindowsShowing = true;
            permissionRequester.request(Manifest.permission.WRITE_SETTINGS).subscribe(aBoolean ->
                    L.i("write setting granted")
            );
        }
    }

    /**
     * Opens the per-app notification settings screen, choosing the intent form by SDK level. From
     * API 26 the package goes in the android.provider.extra.APP_PACKAGE extra. On API 21 to 25 it
     * goes in the app_package and app_uid extras. Older versions fall back to the app-details
     * screen.
     */
    public static void skipToNotificationSetting(final FragmentActivity context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            // 其他
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }
        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            // resolveActivity covers devices with no matching settings screen, where startActivity
            // would throw ActivityNotFoundException. On such devices the method simply does
            // nothing.
            if (manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Public single-permission request with the same contract as requestCalendarPermission: the
     * callback is called only when a request is actually made.
     */
    public static void requestPermission(FragmentActivity context, String permission,
                                         PermissionRequestCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissionRequester permissionRequester = new RxPermissionRequester(context);
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionRequester.request(permission).subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(aBoolean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives true when the requester reports the permissions as granted, and false otherwise.
     * Some flows call it more than once or not at all, as noted on each request method.
     */
    public interface PermissionRequestCallback {
        void onResult(boolean allow);
    }

}
