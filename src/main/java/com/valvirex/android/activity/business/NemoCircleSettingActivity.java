/*
 * Shows the settings screen for one device's circle and runs its edits: members, device name,
 * avatar, unbinding and leaving. It reads the device id and device from the launching Intent. When
 * the bound service becomes ready, onViewAndServiceReady loads the login user, circle, config and
 * device, then starts LoadCirclesMemeberTask to build the member grid. User actions call the
 * service over AIDL and show a progress dialog; results come back later as messages to onMessage,
 * which updates the fields and views and hides the dialog. Picking an avatar goes through camera
 * or gallery, then cropping, then upload, linked by request codes in onActivityResult.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.Nullable;

import api.ServiceAidl;

import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.ChangeManagerActivity;
import com.valvirex.android.adapter.CircleMemberGridAdapter;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoCircleCollModel.ActionType;
import com.valvirex.android.rest.model.NemoCircleCollModel.Type;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonDef;
import android.utils.VersionUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.utils.PopupUpSelect;
import com.valvirex.android.utils.RequestNemoUtils;
import com.valvirex.android.view.ExpandGridView;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.Msg;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.util.file.FileUtils;
import com.jalrovik.util.image.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NemoCircleSettingActivity extends BaseMobileActivity implements CircleMemberGridAdapter.OnMemberActionListener {

    /**
     * Intent extra holding the device id; onViewAndServiceReady uses it to look up the circle,
     * config and device, and avatar messages are matched against it.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";

    /**
     * Request code passed to startActivityForResult when opening the member-selection screen.
     */
    public static final int RESULT_CODE = 1;

    public static final String KEY_DEVICE = "key_device";

    /**
     * Name of the camera output file, created under the app's external pictures directory and
     * deleted after the crop result arrives.
     */
    private static final String PHOTO_FILE_NAME = "temp_nemo_avatar_photo.jpg";

    /**
     * When true, every grid record is put into remove mode by setRemoveMode; tapping blank grid
     * space or the ADD action resets it to false.
     */
    private boolean removeMode = false;

    private ExpandGridView gridview;

    private ScrollView parentScrollView;

    private CircleMemberGridAdapter adapter;

    /**
     * Member-loading task; it is kept so loadNemoCircle can cancel a run still in progress before
     * starting a new one.
     */
    private LoadCirclesMemeberTask mLoadTask;

    /**
     * Circle id, set from the circle found by device id in onViewAndServiceReady and used by the
     * loader and the detail screens; it stays 0 if that lookup fails.
     */
    private long circleId;

    /**
     * Record for the circle manager, rebuilt on each load and used for the admin name, picture and
     * picture click.
     */
    private NemoCircleCollModel modelCollManager;

    /**
     * Members waiting to be added; addNewMembers reads it and the circle-save result merges it
     * into the grid and then clears it.
     */
    private ArrayList<NemoCircleCollModel> addedList = new ArrayList<>();

    /**
     * Member whose delete request is pending; the delete-result handler removes this record from
     * the grid when the request succeeds.
     */
    private NemoCircleCollModel toRemove = null;

    /**
     * Number of add results still expected; each add result lowers it, and the dialog is hidden
     * only on the last one.
     */
    private int todoCount = 0;

    private NemoCircle nemoCircle;

    /**
     * Records shown by the grid adapter; the adapter is built on this same list, so it is cleared
     * and refilled in place instead of being replaced.
     */
    private ArrayList<NemoCircleCollModel> modelColls;

    private RelativeLayout optButton;

    private TextView nemoAdminNameTextView;

    private TextView nemoCircleTitle, nemoCircleNumber, optButtonText;

    private ImageView nemoAdminPicImageView;

    private ImageView nemoAvatarImageView, nemoAvatarBgImageView, mEditorImageView;

    private RelativeLayout changeManagerLayout;

    private RelativeLayout mNemoSettingLayout;

    private ImageView mNemoSettingRedtipImageView;

    private NemoNettoolAdvice nemoNettoolAdvice;

    private UserProfile loginUser = null;

    private ImageLoader imageLoader;

    private AvatarCache nemoAvatarLoader;

    private long deviceId;

    private UserDevice mDevice;

    /**
     * True only when the device's owner id equals the login user's id; it controls editing, the
     * avatar button, unbind versus exit, and how the member list is built.
     */
    private boolean isMyDevice = false;

    private Config mUserDeviceConfig;

    /**
     * Whether the login user may see and add members; true for the manager, otherwise the user's
     * privacy flag in the circle.
     */
    private boolean loginUserHasPrivacy;

    private View avatarSet;

    /**
     * Camera output file; it is null until the camera path is used.
     */
    private File tempFile;

    private androidx.fragment.app.DialogFragment inputDialog;

    private String nemoNumber;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here, but service-backed data waits for onViewAndServiceReady
        // because getAIDLService may not be ready yet.
        setContentView(R.layout.activity_nemo_circle_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setElevation(0);

        gridview = (ExpandGridView) findViewById(R.id.gridview);
        parentScrollView = (ScrollView) this.findViewById(R.id.parent_scrollview);
        nemoCircleTitle = (TextView) this.findViewById(R.id.nemo_circle_name);
        nemoCircleNumber = (TextView) this.findViewById(R.id.nemo_circle_number);
        optButton = (RelativeLayout) this.findViewById(R.id.optButton_layout);
        mEditorImageView = (ImageView) findViewById(R.id.editor);
        optButtonText = (TextView) this.findViewById(R.id.option_text);

        nemoAdminNameTextView = (TextView) this.findViewById(R.id.nemo_admin_name);
        nemoAdminPicImageView = (ImageView) this.findViewById(R.id.nemo_admin_pic);
        nemoAvatarImageView = (ImageView) this.findViewById(R.id.nemo_avatar);
        nemoAvatarBgImageView = (ImageView) this.findViewById(R.id.bg_Operation_background_black);
        changeManagerLayout = (RelativeLayout) this.findViewById(R.id.change_manager_layout);
        deviceId = getIntent().getLongExtra(KEY_DEVICE_ID, 0);
        mDevice = getIntent().getParcelableExtra(KEY_DEVICE);
        imageLoader = ImageLoader.getInstance();
        nemoAvatarLoader = AvatarCache.getInstance();
        // Shows the avatar of the device from the Intent at once, before the service refreshes
        // mDevice.
        if (mDevice != null) {
            setNemoAvatar(false);
        }
        // Calls the device in observer mode when its config grants observer permission, otherwise
        // as an audio/video call.
        findViewById(R.id.call_device).setOnClickListener(v -> {
            new MakeCallManager(NemoCircleSettingActivity.this).call(mDevice.getNemoNumber(), mDevice.getConfig().isHasObserverPermission() ? CallMode.CallMode_Observer : CallMode.CallMode_AudioVideo);
        });
        modelColls = new ArrayList<>();
        // The adapter and this activity share modelColls, so later in-place changes followed by
        // setItems refresh the grid.
        adapter = new CircleMemberGridAdapter(this, modelColls);
        adapter.setActionListener(this);
        gridview.setAdapter(adapter);
        // touching the blank area of the grid leaves remove mode
        gridview.setOnTouchBlankPositionListener(() -> {
            removeMode = false;
            setRemoveMode();
            return true;
        });
        mNemoSettingLayout = (RelativeLayout) this.findViewById(R.id.nemo_setting);
        mNemoSettingRedtipImageView = (ImageView) this.findViewById(R.id.nemo_setting_redtip);

        // Only the owner can rename the device; for others the tap does nothing.
        findViewById(R.id.layout_nemo_name).setOnClickListener(v -> {
            if (isMyDevice) {
                showInputDialog();
            }
        });

        // Owners get unbind and everyone else gets leave circle; both ask for confirmation first.
        optButton.setOnClickListener(v -> {
            if (isMyDevice) {
                unbindDevice();
            } else {
                exitCircle();
            }
        });
        avatarSet = findViewById(R.id.nemo_set_avatar);
        avatarSet.setOnClickListener(view -> {
            L.i("select nemo avatar");
            selectCapture();
        });
        // Opens the device configuration web page. When an unread advice exists, its id and type
        // go into the URL; otherwise both are passed as empty strings. The advice is marked read
        // and the red tip hidden before the page opens.
        mNemoSettingLayout.setOnClickListener(v -> {
            String appVersion = VersionUtil.getAppVersionName(getApplicationContext());
            Intent intent = new Intent(NemoCircleSettingActivity.this, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", nemoNettoolAdvice != null ? UrlManager.getInstance()
                    .getNemoConfigPageUrl(nemoCircle.getNemo().getId(), appVersion, nemoNettoolAdvice.getId(), Integer.toString(nemoNettoolAdvice.getAdviceType())).toString()
                    : UrlManager.getInstance().getNemoConfigPageUrl(nemoCircle.getNemo().getId(), appVersion, "", "").toString());
            intent.putExtra("webpageactivity.key.title", getString(R.string.device_detail_nemo_setting));
            updateNemoNettoolAdvice2HasRead();
            startActivity(intent);
        });

        // Passes the device id so the manager-change screen works on the same device.
        changeManagerLayout.setOnClickListener(v -> {
            Intent intent = new Intent(NemoCircleSettingActivity.this, ChangeManagerActivity.class);
            intent.putExtra(KEY_DEVICE_ID, deviceId);
            startActivity(intent);
        });
    }

    @Override
    public void onItemClick(NemoCircleCollModel record) {
        if (record.getType() == NemoCircleCollModel.Type.USER) {
            goUserOperation(record.getUserProfile(), record.getUserProfile().getId() == loginUser.getId(),
                    loginUser.getId() == nemoCircle.getManager().getId(),
                    true);
        } else if (record.getType() == NemoCircleCollModel.Type.NEMO) {
            if (nemoCircle.getManager().getId() == loginUser.getId()) {
                goNemoOperation(record.getUserDevice());
            }
        }
    }

    @Override
    public void onActionClick(NemoCircleCollModel record) {
        if (record.getActionType() == NemoCircleCollModel.ActionType.ADD) {
            if (isMyDevice || loginUserHasPrivacy) {
                Intent intent = new Intent(this, NemoCircleSelectMemberActivity.class);
                // Copies the list so that appending the circle's own device for the selection
                // screen leaves the grid's list unchanged.
                ArrayList<NemoCircleCollModel> cloneList = new ArrayList<>(modelColls);

                cloneList.add(new NemoCircleCollModel(Type.NEMO, nemoCircle.getNemo(), record.isActionPrivacyMode()));
                intent.putParcelableArrayListExtra("key_data_list", cloneList);
                intent.putExtra("m_requester_id", nemoCircle.getNemo().getId());
                intent.putExtra("m_nemo_device", (Parcelable) nemoCircle.getNemo());
                intent.putExtra("m_circle_id", nemoCircle.getId());
                startActivityForResult(intent, RESULT_CODE);
            }
            removeMode = false;
            setRemoveMode();
        } else if (record.getActionType() == NemoCircleCollModel.ActionType.DELETE) {
            removeMode = true;
            setRemoveMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    CommonUtils.cropJpegImage(this, uri, "type_gallery");
                }
            }
        } else if (requestCode == 1) {
            // For the camera, the image is read from tempFile, the EXTRA_OUTPUT location given in
            // fromCamera, not from the returned Intent.
            if (resultCode == RESULT_OK) {
                Uri uri = FileUtils.getFileUri(this, tempFile);
                if (hasSdcard() && null != tempFile && null != uri) {
                    CommonUtils.cropJpegImage(this, uri, "type_camera");
                } else {
                    XYToast.showShortToastRes(this, R.string.sdcard_not_found);
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                if (bitmap != null) {
                    byte[] uploadBuffer = BitmapUtil.toByteArray(bitmap);
                    if (uploadBuffer != null) {
                        try {
                            // The dialog stays up until BS_UPLOAD_NEMO_AVATAR_RESPONSE arrives; if
                            // the remote call throws, nothing hides it here.
                            popupDialog(R.string.uploading_nemo_avatar);
                            getAIDLService().uploadNemoAvatar(deviceId, uploadBuffer);
                        } catch (RemoteException ignore) {

                        }
                    }
                }
            }

            // Deletes the camera temp file once the crop result has come back, whether or not the
            // upload was started.
            if (tempFile != null && !tempFile.delete()) {
                L.e("del file error");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request type 5 marks a user detail view; the circle's device and circle id are sent along so
     * the detail screen can act on this circle.
     */
    private void goUserOperation(final UserProfile userProfile, boolean isSelf,
                                 boolean isAdmin, boolean isViewAndCall) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Parcelable) userProfile);
        intent.putExtra("m_is_self", isSelf);
        intent.putExtra("m_is_admin", isAdmin);
        intent.putExtra("m_is_view_call", isViewAndCall);
        intent.putExtra("m_requestType", 5);
        intent.putExtra("m_requestNemo", (Parcelable) nemoCircle.getNemo());
        intent.putExtra("m_circleId", circleId);
        startActivity(intent);
    }

    private void goNemoOperation(UserDevice userProfile) {
        // Request type 6 marks a device detail view; the matching circle entry is found by device
        // id and added only if one exists.
        DeviceNemoCircle deviceNemoCircle = null;
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) userProfile);
        intent.putExtra("m_requestType", 6);
        intent.putExtra("m_requestNemo", (Parcelable) nemoCircle.getNemo());
        intent.putExtra("m_circleId", circleId);
        for (DeviceNemoCircle item : nemoCircle.getNemos()) {
            if (userProfile.getId() == item.getDevice().getId()) {
                deviceNemoCircle = item;
                break;
            }
        }
        if (null != deviceNemoCircle) {
            intent.putExtra("m_deviceNemoCircle", (Parcelable) deviceNemoCircle);
        }
        startActivity(intent);
    }


    public void selectCapture() {
        // Builds the two choices: index 1 is the camera and index 2 the gallery. On API 23 and up
        // the needed runtime permission is asked for first, and nothing starts if it is refused.
        String[] items = {getResources().getString(R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2",};
        new PopupUpSelect(this, items, index -> {
            if (index == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestCamera(this, granted -> {
                        if (granted) {
                            try {
                                fromCamera();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                XYToast.showToastRes(this, R.string.permission_camera_and_audio_tips, 1);
                            }
                        }
                    });
                } else {
                    try {
                        fromCamera();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        XYToast.showToastRes(this, R.string.permission_camera_and_audio_tips, 1);
                    }
                }
            } else if (index == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestStorage(this, granted -> {
                        if (granted) {
                            try {
                                fromGallery();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                XYToast.showToastRes(this, R.string.permission_sdcard_tips, 1);
                            }

                        }
                    });
                } else {
                    try {
                        fromGallery();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        XYToast.showToastRes(this, R.string.permission_sdcard_tips, 1);
                    }

                }
            }
        }, null);
    }

    /**
     * Does nothing unless external storage is mounted. It removes any old file with the same name
     * and creates an empty one, then passes its Uri as EXTRA_OUTPUT so the camera writes the
     * full-size photo there.
     */
    private void fromCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdcard()) {
            tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), PHOTO_FILE_NAME);
            if (tempFile.exists()) {
                L.i("delete temp file");
                tempFile.delete();
            }
            try {
                //noinspection ResultOfMethodCallIgnored
                tempFile.createNewFile();
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this, tempFile));
                startActivityForResult(intentFromCapture, 1);
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be created, the camera is not started and the user gets no
                // message.
                L.e("create temp file io error");
            }
        }
    }

    /**
     * Only the MEDIA_MOUNTED state counts; read-only or removed storage returns false.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private void fromGallery() {
        // Gallery pick limited to images; its result comes back with request code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Shows the loading dialog before the remote call; BS_EXIT_CIRCLE_RESPONSE hides it later.
     */
    private void doExitCircle() {
        try {
            popupDialog(R.string.loading);
            getAIDLService().exitCircle(mDevice.getId());
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Same pattern as doExitCircle; BS_UNBIND_DEVICE_RESPONSE hides the dialog.
     */
    private void doUnBindDevice() {
        try {
            popupDialog(R.string.loading);
            getAIDLService().unBindDevice(mDevice.getId());
        } catch (RemoteException ignored) {
        }
    }

    private void addNewMembers() {
        if (addedList.size() == 1) {
            todoCount = addedList.size();
            popupDialog(R.string.loading);
            for (NemoCircleCollModel record : addedList) {
                try {
                    getAIDLService().addNemoCircleMember(nemoCircle.getNemo().getId(), record.getDataId(), record.getTypeString(), null);
                } catch (RemoteException e) {
                }
            }

        } else if (addedList.size() > 1) {
            todoCount = addedList.size();
            ArrayList<Long> users = new ArrayList<>();
            ArrayList<Long> nemos = new ArrayList<>();
            for (NemoCircleCollModel record : addedList) {
                if (record.getTypeString().equalsIgnoreCase("USER")) {
                    users.add(record.getDataId());
                } else if (record.getTypeString().equalsIgnoreCase("NEMO")) {
                    nemos.add(record.getDataId());
                }
            }
            for (NemoCircleCollModel record : modelColls) {
                if (record.getTypeString().equalsIgnoreCase("USER")) {
                    users.add(record.getDataId());
                } else if (record.getTypeString().equalsIgnoreCase("NEMO")) {
                    nemos.add(record.getDataId());
                }
            }
            // Ids are sent as strings, and the user and device ids as lists. For example, adding
            // one user 7 to a circle that has user 3 and device 9 gives users [7, 3] and nemos
            // [9].
            Map<String, Object> params = new HashMap<>();
            params.put("nemo", Long.toString(nemoCircle.getNemo().getId()));
            params.put("manager", Long.toString(nemoCircle.getManager().getId()));
            params.put("users", users);
            params.put("nemos", nemos);
            String requestData = JsonUtils.toJson(params);
            try {
                getAIDLService().updateNemoCircle(nemoCircle.getNemo().getId(), requestData);
            } catch (RemoteException e) {
            }
            popupDialog(R.string.loading);
        }
    }


    private void exitCircle() {
        // The confirmation text names the circle from the title view, so it shows whatever name is
        // displayed at that moment.
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
                    doExitCircle();
                },
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.exit_circle_prompt, nemoCircleTitle.getText()),
                R.string.sure, R.string.action_cancel);
    }

    private void unbindDevice() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
                    doUnBindDevice();
                },
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.unbind_device_prompt),
                R.string.sure, R.string.action_cancel);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);

        if (msg.what == Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE) {
            loadNemoCircle();
        } else if (msg.what == Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT) {
            // result of removing a member
            L.d("receive msg on activity, msg:4123,msg.arg1" + msg.arg1);
            // On success, drops the record stored by onRemoveClick. The list is changed in place
            // and then handed back to the adapter.
            if (msg.arg1 == 200) {
                if (toRemove != null) {
                    modelColls.remove(toRemove);
                    adapter.setItems(modelColls);
                    L.d("handle msg on activity, msg:4123");
                }
            } else {
                XYToast.showShortToastRes(this, R.string.delete_members_failed);
            }
            hideDialog();
            L.d("handle msg on activity finished, msg:4123");
        } else if (msg.what == Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT) {
            if (msg.arg1 == 200) {
                loadNemoCircle();
            } else if (msg.arg1 == 400) {
                // For a 400 result, msg.obj is cast to RestMessage to read the error code; code
                // 7003 gets its own message and any other code the generic failure message.
                RestMessage message = (RestMessage) msg.obj;
                if (message.getErrorCode() != 7003) {
                    XYToast.showToast(this, getString(R.string.add_members_failed), 0);
                } else {
                    XYToast.showToast(this, getString(R.string.error_7003), 0);
                }
            } else {
                XYToast.showShortToastRes(this, R.string.add_members_failed);
            }
            if (todoCount > 1) {
                todoCount--;
            } else {
                hideDialog();
            }
        } else if (msg.what == Msg.Business.BS_NEMO_CIRCLE_SAVE_RESULT) {
            if (msg.arg1 == 200) {
                // Inserts the pending members before the last two grid entries. For example, with
                // 5 entries they go in at index 3, ahead of the final two.
                modelColls.addAll(modelColls.size() - 2, addedList);
                adapter.setItems(modelColls);
                addedList.clear();
                hideDialog();
            } else {
                addedList.clear();
                hideDialog();
                XYToast.showShortToastRes(this, R.string.add_members_failed);
            }
        } else if (msg.what == Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH) {
            loadNemoCircle();
        } else if (msg.what == Msg.Business.BS_ADD_NEMO_BY_NUMBER) {
            if (msg.arg1 == 200) {
                loadNemoCircle();
            } else if (msg.arg1 == 400) {
                RestMessage message = (RestMessage) msg.obj;
                // Error code 4108 opens a dialog through RequestNemoUtils; every other 400 code
                // shows the generic add failure.
                if (message.getErrorCode() != 4108) {
                    XYToast.showShortToastRes(this, R.string.add_members_failed);
                } else {
                    RequestNemoUtils.alertDialogForCrossWorld(this, getSupportFragmentManager(), getString(R.string.scan_error_4108));
                }

            } else {
                XYToast.showShortToastRes(this, R.string.add_members_failed);
            }

        } else if (msg.what == Msg.Business.BS_UNBIND_DEVICE_RESPONSE) {
            // result of unbinding the device
            hideDialog();
            if (msg.arg1 == 200) {
                XYToast.showShortToastRes(this, R.string.unbind_device_succeed);
                goMainActivity();
            } else if (msg.arg1 == 400) {
                String errorMsg = null;
                switch (msg.arg2) {
                    case 4002:
                        errorMsg = "Device this device binded to other user.";
                        break;
                    case 4003:
                        errorMsg = "Device not binded.";
                        break;
                    case 2008:
                        errorMsg = "Invalid Device SN.";
                        break;
                    default:
                        break;
                }
                XYToast.showToast(this, errorMsg, 0);
            }
        } else if (msg.what == Msg.Business.BS_UPDATE_NEMO_NAME) {
            // result of renaming the device
            hideDialog();
            if (msg.arg1 == 200) {
                String displayName = (String) msg.obj;
                setNemoName(displayName);
                mDevice.setDisplayName(displayName);
                XYToast.showShortToastRes(this, R.string.prompt_nemo_name_changed);
            } else {
                XYToast.showShortToastRes(this, R.string.prompt_nemo_name_changed_failed);
            }
        } else if (msg.what == Msg.Business.BS_EXIT_CIRCLE_RESPONSE) {
            // result of leaving the circle
            hideDialog();
            if (msg.arg1 == 200) {
                XYToast.showShortToastRes(this, R.string.exit_circle_succeed);
                goMainActivity();
            } else if (msg.arg1 == 400) {
                String errorMsg = null;
                switch (msg.arg2) {
                    case 1001:
                        errorMsg = "Invalid parameter";
                        break;
                    case 5001:
                        errorMsg = "nemoId not exist.";
                        break;
                    default:
                        break;
                }
                XYToast.showToast(this, errorMsg, 0);
            }
        } else if (msg.what == Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE || msg.what == Msg.Business.BS_NEMO_AVATAR_CHANGED_RESPONSE) {
            // Both the upload reply and an avatar-change notice refresh the avatar, but only when
            // the bundle's nemoId matches this screen's device.
            if (msg.arg1 == 200) {
                Bundle bundle = msg.getData();
                long did = bundle.getLong("nemoId");
                if (did == deviceId) {
                    String uri = bundle.getString("avatar");
                    mDevice.setAvatar(uri);
                    setNemoAvatar(true);
                }
            }
        }

        // A separate check, so that the upload reply also hides its dialog and reports failure
        // even though the branch above handled its success case.
        if (msg.what == Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE) {
            hideDialog();
            if (msg.arg1 != 200) {
                XYToast.showShortToastRes(this, R.string.upload_picture_failure);
            }
        }
    }

    private void setNemoName(String displayName) {
        nemoCircleTitle.setText(displayName);
    }

    /**
     * Copies the current removeMode flag into every record and then refreshes the adapter so the
     * remove controls redraw.
     */
    private void setRemoveMode() {
        for (NemoCircleCollModel model : modelColls) {
            model.setActionRemoveMode(removeMode);
        }
        adapter.setItems(modelColls);
    }

    @Override
    public void onRemoveClick(NemoCircleCollModel record) {
        toRemove = null;
        for (NemoCircleCollModel userItem : modelColls) {
            if (userItem.getDataId() == record.getDataId()) {
                toRemove = userItem;
                break;
            }
        }
        if (toRemove != null) {
            popupDialog(R.string.loading);
            try {
                getAIDLService().deleteNemoCircleMember(nemoCircle.getNemo().getId(), toRemove.getDataId(), toRemove.getTypeString());
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        try {
            loginUser = aidlService.getLoginUser();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            // Only the circle's id, name and number are kept; the full circle is fetched again by
            // id in the loader.
            NemoCircle nemoCircle = aidlService.queryNemoCircleByDeviceId(deviceId);
            if (nemoCircle != null) {
                circleId = nemoCircle.getId();
                title = nemoCircle.getNemo().getDisplayName();
                nemoNumber = nemoCircle.getNemo().getNemoNumber();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            mUserDeviceConfig = getAIDLService().getUserDeviceConfigById(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            mDevice = getAIDLService().getDeviceById(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // If the device or login user could not be loaded, isMyDevice keeps its previous value,
        // which is false on first entry.
        if (mDevice != null && loginUser != null) {
            isMyDevice = mDevice.getUserProfileID() == loginUser.getId();

        }
        optButtonText.setText(getString(mDevice.getConfig().isHasObserverPermission() ? R.string.cmr_action_watch_text : R.string.make_call_text));

        // INVISIBLE, not GONE, keeps the avatar button's space in the layout for non-owners.
        avatarSet.setVisibility(isMyDevice ? View.VISIBLE : View.INVISIBLE);
        if (!isMyDevice) {
            mEditorImageView.setVisibility(View.GONE);
            // For non-owners the edit icon is hidden and the title is aligned to the parent's
            // right edge. The margin of 35 is in pixels, because setMargins takes pixel values.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, 35, 0); // left, top, right, bottom
            nemoCircleTitle.setLayoutParams(layoutParams);
        } else {
            mEditorImageView.setVisibility(View.VISIBLE);
        }

        changeManagerLayout.setVisibility(View.GONE);

        if (title != null) {
            nemoCircleTitle.setText(title);
        }
        if (nemoNumber != null) {
            nemoCircleNumber.setText(nemoNumber);
        }
        loadNemoCircle();
    }

    /**
     * Returns early while the service is unbound. A still-running earlier load is cancelled, so
     * its onPostExecute is skipped by AsyncTask and only the newest load updates the grid.
     */
    protected void loadNemoCircle() {
        if (getAIDLService() == null) return;
        if (mLoadTask != null) {
            if (mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                mLoadTask.cancel(true);
            }
        }
        mLoadTask = new LoadCirclesMemeberTask();
        mLoadTask.execute();
    }


    private void setNemoAvatar(boolean forceLoad) {
        // Nothing is loaded when the device has no avatar. The blurred background loads first,
        // with a blur transform only above API 17. The sharp foreground avatar is requested only
        // after the background succeeds.
        if (!DpUtils.isEmpty(mDevice.getAvatar())) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                requestOptions.transform(imageLoader.createBlurTransformation());
            }
            imageLoader.loadImageWithListener(mDevice.getAvatar(), nemoAvatarBgImageView, requestOptions, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    L.i("imageLoaderFaile" + e);
                    // Returning false in both callbacks lets Glide carry on with its normal
                    // handling of the target and error placeholder.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    nemoAvatarLoader.displayBigAvatar(NemoCircleSettingActivity.this, mDevice.getAvatar(), nemoAvatarImageView, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
                    return false;
                }
            });
        }
    }

    private void setNemoConfigSettingVisibility() {
        // Changes visibility only when the login user, circle and manager are all known; otherwise
        // the layout keeps its current state.
        if (loginUser != null && nemoCircle != null && nemoCircle.getManager() != null) {
            if (loginUser.getId() == nemoCircle.getManager().getId()) {
                mNemoSettingLayout.setVisibility(View.VISIBLE);
            } else {
                mNemoSettingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The manager always has privacy. Any other user takes the privacy flag of their own entry in
     * the user list, where a null flag counts as false. A user not in the list, or a null circle,
     * gives false.
     */
    private boolean checkLoginUserHasPrivacy(NemoCircle nc) {
        boolean isCirclePermissionPrivate = false;
        if (nc != null) {
            if (nc.getManager().getId() == loginUser.getId()) {
                isCirclePermissionPrivate = true;
            } else {
                for (UserNemoCircle up : nc.getUsers()) {
                    // Skips entries without a user so that one bad entry does not stop the search.
                    if (up.getUser() == null) {
                        L.e("up.getUser() is null !, up:" + up);
                        continue;
                    }
                    if (up.getUser().getId() == loginUser.getId()) {
                        if (up.getPrivacy() == null) {
                            isCirclePermissionPrivate = false;
                        } else {
                            isCirclePermissionPrivate = up.getPrivacy();
                        }
                        break;
                    }
                }
            }
        }
        return isCirclePermissionPrivate;
    }

    /**
     * Returns null when the service is unbound or the call fails, so the red tip is then hidden
     * after loading.
     */
    private NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long deviceId) {
        ServiceAidl service = getAIDLService();
        if (service == null) {
            return null;
        }

        try {
            return service.queryUnreadNemoNettoolAdvice(deviceId);
        } catch (RemoteException e) {
            L.e("error call hasUnreadNemoNettoolAdvice", e);
            return null;
        }
    }

    /**
     * Hides the red tip even if the remote update failed.
     */
    private void updateNemoNettoolAdvice2HasRead() {
        ServiceAidl service = getAIDLService();
        if (service == null) {
            return;
        }

        try {
            service.updateNemoNettoolAdvice2HasRead(deviceId);
        } catch (RemoteException e) {
            L.e("error call hasUnreadNemoNettoolAdvice", e);
        }
        mNemoSettingRedtipImageView.setVisibility(View.GONE);
    }

    private void updateUserDeviceConfig(Config config) {
        try {
            getAIDLService().updateUserDeviceConfig(config);
        } catch (RemoteException e) {
        }
    }

    private void showInputDialog() {
        inputDialog = NemoInputDialog.newInstance(
                getSupportFragmentManager(), (s) -> {
                    if (TextUtils.isEmpty(s)) {
                        XYToast.showShortToastRes(this, R.string.prompt_apply_for_new_nemo_name);
                        return;
                    }
                    popupDialog(R.string.loading);
                    inputDialog.dismiss();
                    try {
                        getAIDLService().updateNemoName(s, mDevice.getId());
                    } catch (RemoteException e) {
                    }
                },
                mDevice.getDisplayName(),
                R.string.prompt_apply_for_nemo_name,
                R.string.prompt_apply_for_new_nemo_name,
                InputType.TYPE_CLASS_TEXT, 20);
    }

    /**
     * Rebuilds the member list from the service. doInBackground runs off the main thread and
     * writes the nemoCircle, privacy, advice, title and manager fields. onPostExecute runs on the
     * main thread and pushes them into the views and adapter.
     */
    private class LoadCirclesMemeberTask extends AsyncTask<Void, Void, ArrayList<NemoCircleCollModel>> {

        @Override
        protected ArrayList<NemoCircleCollModel> doInBackground(Void... params) {
            try {
                nemoCircle = getAIDLService().queryNemoCircleById(circleId);
            } catch (RemoteException ignored) {
            }

            // A circle that is missing or failed to load closes the screen. Returning null makes
            // onPostExecute skip all view updates.
            if (nemoCircle == null) {
                finish();
                return null;
            }

            loginUserHasPrivacy = checkLoginUserHasPrivacy(nemoCircle);
            nemoNettoolAdvice = queryUnreadNemoNettoolAdvice(deviceId);
            title = nemoCircle.getNemo().getDisplayName();
            nemoNumber = nemoCircle.getNemo().getNemoNumber();
            modelCollManager = new NemoCircleCollModel(Type.USER, nemoCircle.getManager(), true, false);
            // A local list that shadows the field, so the grid's list is not changed while this
            // runs in the background.
            ArrayList<NemoCircleCollModel> modelColls = new ArrayList<>();
            for (UserNemoCircle up : nemoCircle.getUsers()) {
                if (up.getUser() == null) {
                    L.e("up.getUser() is null !, up:" + up);
                    continue;
                }
                // The manager is left out of the grid because it is shown in the admin row.
                // Non-owners see other users only if they have privacy, and always with privacy
                // off.
                if (up.getUser().getId() != nemoCircle.getManager().getId()) {
                    if (!isMyDevice) {
                        if (loginUserHasPrivacy) {
                            modelColls.add(new NemoCircleCollModel(Type.USER, up.getUser(), false));
                        }
                    } else {
                        // For the owner, users with privacy are inserted at the front, so among
                        // them the order is reversed. For example, A(private), B, C(private)
                        // becomes C, A, B.
                        if (up.getPrivacy()) {
                            modelColls.add(0, new NemoCircleCollModel(Type.USER, up.getUser(), up.getPrivacy()));
                        } else {
                            modelColls.add(new NemoCircleCollModel(Type.USER, up.getUser(), up.getPrivacy()));
                        }

                    }
                }
            }

            for (DeviceNemoCircle dp : nemoCircle.getNemos()) {
                if (dp.getDevice() == null) {
                    L.e("dp is null !, dp:" + dp.toString());
                    continue;
                }
                // The circle's own device is left out. Other devices are appended after all users,
                // with the same owner and privacy rules as users.
                if (dp.getDevice().getId() != nemoCircle.getNemo().getId()) {
                    if (!isMyDevice) {
                        if (loginUserHasPrivacy) {
                            modelColls.add(new NemoCircleCollModel(Type.NEMO, dp.getDevice(), false));
                        }
                    } else {
                        modelColls.add(new NemoCircleCollModel(Type.NEMO, dp.getDevice(), dp.getPrivacy()));
                    }
                }
            }
            // Only the owner gets the DELETE action entry, and it goes at the end of the list.
            if (isMyDevice) {
                modelColls.add(new NemoCircleCollModel(Type.ACTION, ActionType.DELETE));
            }


            return modelColls;
        }

        @Override
        protected void onPostExecute(ArrayList<NemoCircleCollModel> data) {
            if (data != null) {
                setNemoAvatar(true);

                // Both branches set the same empty click listener on the avatar image.
                if (loginUser.getId() == nemoCircle.getManager().getId() || loginUserHasPrivacy) {
                    nemoAvatarImageView.setOnClickListener(v -> {
                    });
                } else {
                    nemoAvatarImageView.setOnClickListener(v -> {
                    });
                }
                setNemoConfigSettingVisibility();
                mNemoSettingRedtipImageView.setVisibility(nemoNettoolAdvice != null ? View.VISIBLE : View.GONE);

                if (title != null) {
                    nemoCircleTitle.setText(title);
                }
                if (nemoNumber != null) {
                    nemoCircleNumber.setText(nemoNumber);
                }
                // The admin name and picture come from the manager record built in doInBackground.
                nemoAdminNameTextView.setText(modelCollManager.getUserProfile().getDisplayName());
                imageLoader.loadImageWithPlaceholder(modelCollManager.getUserProfile().getProfilePicture(), nemoAdminPicImageView, 0);

                nemoAdminPicImageView.setOnClickListener(v -> {
                    // Tapping the admin picture opens the manager's details only for a user with
                    // privacy.
                    if (loginUserHasPrivacy) {
                        goUserOperation(modelCollManager.getUserProfile(), modelCollManager.getUserProfile().getId() == loginUser.getId(),
                                loginUser.getId() == nemoCircle.getManager().getId(), true);
                    }
                });

                if (data.size() >= 0) {
                    // Refills the shared list in place so that the adapter, which holds the same
                    // list, sees the new records.
                    modelColls.clear();
                    modelColls.addAll(data);
                    adapter.setItems(modelColls);
                }
                // Posted so the scroll to top runs after the grid has laid out its new items.
                parentScrollView.post(() -> parentScrollView.scrollTo(0, 0));
            }
        }
    }

}
