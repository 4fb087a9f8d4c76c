/*
 * Runs a face-photo screen with three panels: a front-camera preview for taking a photo, a panel
 * showing the captured photo for upload, and a panel showing the current photo loaded with Glide.
 * It implements the contract's View for a presenter created in initData and started in onCreate.
 * Button clicks request camera permission, switch panels and forward take, retake and upload
 * actions to that presenter. The camera and the flags isCameraInit, isInPreview and isTakedPhoto
 * are shared between the click handlers, the lifecycle methods and the surface callback.
 * initCamera must open the camera before startPreviewPicture or takePicture have one to use, and
 * stopPreviewPicture releases it and sets the field back to null.
 */
package com.valvirex.android.activity.business.actions.face;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.log.L;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.utils.NemoAlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import com.valvirex.android.utils.StringUtils;

// 人脸采集预览界面
public class FaceCollectionActivity extends BaseMobileActivity implements FaceCollectionContract.View{

    private static final String TAG = "FaceCollectionActivity";

    /**
     * Intent extra read in initData; an empty or missing value opens the take-photo panel, and any
     * other value opens the current-photo panel.
     */
    public static final String KEY_FACE_IMAGE_URL = "faceImageUrl";

    /**
     * Location of the current photo; showMyPhotoLayout replaces it, and both close buttons check
     * it to choose between finishing and going back to the current-photo panel.
     */
    private String faceImageUrl;

    private ImageView takePhotoCloseIv;
    private RelativeLayout takePhotoLayout;
    private RelativeLayout uploadPhotoLayout;
    private ImageView uploadPhotoCloseIv;
    private ImageView uploadPhotoImageIv;
    private RelativeLayout myPhotoLayout;
    private ImageView myPhotoIv;
    private SurfaceView previewSv;
    private View surfaceBg;
    private ProgressDialog dialog;

    private FaceCollectionContract.Presenter presenter;

    /**
     * Front camera opened by initCamera; it is null again after stopPreviewPicture releases it.
     */
    private Camera camera;
    /**
     * Set by initCamera and not cleared anywhere in this class; the button handlers check it to
     * decide whether to call initCamera.
     */
    private boolean isCameraInit = false;
    /**
     * True from startPreviewPicture until a stop, so onStop only stops a preview that was started.
     */
    private boolean isInPreview = false;
    /**
     * Blocks repeated presses of the take-photo button; the retake, upload and close handlers
     * clear it.
     */
    private boolean isTakedPhoto = false;

    /**
     * Returns the full physical display height in pixels, including system bars, from
     * Display.getRealMetrics called through reflection; returns 0 if the reflective call throws.
     */
    private int  getHasVirtualKey(){
        // Real screen height, read through Display.getRealMetrics via reflection
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int realHeight = 0;
        try {
            Class<?> aClass = Class.forName("android.view.Display");
            Method getRealMetrics = aClass.getMethod("getRealMetrics",DisplayMetrics.class);
            getRealMetrics.invoke(display,realDisplayMetrics);
            realHeight = realDisplayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;

    }

    /**
     * Picks a camera size for a portrait target of w by h. Camera sizes are landscape, so
     * width/height is compared with h/w. Example: with w=1080 and h=1920 the target is 1.78;
     * 1920x1080 (1.78, height gap 840) beats 1280x720 (gap 1200), and 1440x1080 (1.33) is skipped.
     * If nothing lies within 0.1 of the ratio, the size whose height is closest to h wins. Ties
     * keep the first size, and the method returns null only for an empty list.
     */
    private static Size getOptimalSize(@NonNull List<Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h / w;
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find a size matching the aspect ratio, closest in height
        for(Size size : sizes){
            double ratio = (double) size.width / size.height;
            if(Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE){
                continue;
            }
            if(Math.abs(size.height - h)  < minDiff){
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if(optimalSize == null){
            minDiff = Double.MAX_VALUE;
            for(Size size : sizes){
                if(Math.abs(size.height - h)  < minDiff){
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    private void initData() {
        presenter = new FaceCollectionPresenter(this, this);
        faceImageUrl = getIntent().getStringExtra(KEY_FACE_IMAGE_URL);
    }


    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        takePhotoCloseIv = (ImageView) this.findViewById(R.id.take_photo_close_iv);
        takePhotoLayout = (RelativeLayout) this.findViewById(R.id.take_photo_layout);
        uploadPhotoLayout = (RelativeLayout) this.findViewById(R.id.upload_photo_layout);
        uploadPhotoCloseIv = (ImageView) this.findViewById(R.id.upload_photo_close_iv);
        uploadPhotoImageIv = (ImageView) this.findViewById(R.id.upload_photo_image);
        myPhotoLayout = (RelativeLayout) this.findViewById(R.id.my_photo_layout);
        myPhotoIv = (ImageView) this.findViewById(R.id.my_photo_iv);
        previewSv = (SurfaceView) this.findViewById(R.id.preview_sv);
        surfaceBg = (View) this.findViewById(R.id.surface_bg);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Forces a 16:9 portrait box from the width, e.g. 1080 gives 1920, so the preview and the
        // uploaded photo share one size.
        int screenHeight = screenWidth * 16 / 9;
        L.i(TAG, "init width:" + screenWidth + ", height:" + screenHeight);
        RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(screenWidth, screenHeight);
        previewSv.setLayoutParams(params);
        uploadPhotoImageIv.setLayoutParams(params);

        // On grant, opens the camera if needed, shows the preview surface and asks the presenter
        // to retake; on denial it shows the placeholder and a permission dialog.
        findViewById(R.id.retake_photo_btn).setOnClickListener(v -> {
            RxPermissionRequester requester4AudioFocus = new RxPermissionRequester(FaceCollectionActivity.this);
            requester4AudioFocus.request(Manifest.permission.CAMERA).subscribe(b -> {
                if (b) {
                    if(!isCameraInit){
                        initCamera();
                    }
                    isTakedPhoto = false;
                    showPreviewSv();
                    presenter.retakePhoto();
                } else {
                    showPreviewBg();
                    showNoPermissionHint();
                }
            });
        });

        findViewById(R.id.take_photo_iv).setOnClickListener(v -> {
            if(isTakedPhoto){
                return;
            }
            L.i(TAG, "start take photo!");

            RxPermissionRequester requester4AudioFocus = new RxPermissionRequester(FaceCollectionActivity.this);
            // Sampled before request, so a permission granted through this request's prompt only
            // shows the preview, and the photo is taken on a later press.
            boolean isGranted = requester4AudioFocus.isGranted(Manifest.permission.CAMERA);
            requester4AudioFocus.request(Manifest.permission.CAMERA).subscribe(b -> {
                if (b) {
                    // A first press only opens the camera and leaves the flag clear; once the
                    // camera is initialised, a press sets the flag so further presses are ignored
                    // until it is cleared.
                    if(!isCameraInit){
                        initCamera();
                        isTakedPhoto = false;
                    }else{
                        isTakedPhoto = true;
                    }
                    showPreviewSv();
                    if(isGranted){
                        presenter.takePhoto();
                    }
                } else {
                    showPreviewBg();
                    showNoPermissionHint();
                }
            });

        });

        findViewById(R.id.upload_photo_camera).setOnClickListener(v -> {
            RxPermissionRequester requester4AudioFocus = new RxPermissionRequester(FaceCollectionActivity.this);
            // As with the take button, the presenter is called only when permission was already
            // held before this request.
            boolean isGranted = requester4AudioFocus.isGranted(Manifest.permission.CAMERA);
            requester4AudioFocus.request(Manifest.permission.CAMERA).subscribe(b -> {
                if (b) {
                    if(!isCameraInit){
                        initCamera();
                    }
                    isTakedPhoto = false;
                    showPreviewSv();
                    if(isGranted){
                        presenter.retakePhoto();
                    }
                } else {
                    showPreviewBg();
                    showNoPermissionHint();
                }
            });
        });

        findViewById(R.id.upload_photo_upload).setOnClickListener(v -> {
            isTakedPhoto = false;
            presenter.uploadPhoto();
        });

        // Releases the camera before leaving the panel; with no current photo the activity
        // finishes.
        takePhotoCloseIv.setOnClickListener(v -> {
            isTakedPhoto = false;
            stopPreviewPicture();
            if (StringUtils.isEmpty(faceImageUrl)) {
                finish();
            } else {
                showMyPhotoLayout(faceImageUrl);
            }
        });

        // Unlike the take-photo close button, this one does not release the camera.
        uploadPhotoCloseIv.setOnClickListener(v -> {
            isTakedPhoto = false;
            if (StringUtils.isEmpty(faceImageUrl)) {
                finish();
            } else {
                showMyPhotoLayout(faceImageUrl);
            }
        });
    }

    // width and height is phone screen size, need to check camera details supported.
    private void setCameraParams(Camera camera, int width, int height) {
        L.i(TAG, "setCameraParams  width=" + width + "  height=" + height);
        Camera.Parameters parameters = camera.getParameters();

        // Falls back to the camera's current picture size when no supported size is chosen.
        Size picSize = getOptimalSize(parameters.getSupportedPictureSizes(), width, height);
        if(null == picSize){
            L.i(TAG, "null == picSize");
            picSize = parameters.getPictureSize();
        }
        L.i(TAG, "setCameraParams picSize.width=" + picSize.width + "  picSize.height=" + picSize.height);
        Size preSize = getOptimalSize(parameters.getSupportedPreviewSizes(), width, height);
        // When no preview size is chosen, neither the preview size nor the picture size is set,
        // and the camera keeps its defaults.
        if(preSize != null) {
            L.i(TAG, "setCameraParams preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            // Use the smaller of the preview and picture sizes; the picture size stays a supported one
            if(preSize.width <= picSize.width) {
                // Example: preview 1920x1080 and picture 2560x1440 keep both; a preview wider than
                // the picture is replaced by the picture size so the two match.
                parameters.setPreviewSize(preSize.width, preSize.height);
                parameters.setPictureSize(picSize.width, picSize.height);
            }else{
                parameters.setPreviewSize(picSize.width, picSize.height);
                parameters.setPictureSize(picSize.width, picSize.height);
            }
        }

        // Logs the view width that keeps the preview's aspect at the given height, e.g. 1920 *
        // 1080/1920 = 1080.
        L.i(TAG, "viewW :" + (int) (height * (preSize.height / (float) preSize.width)) + ",viewH:" + height);

        parameters.setJpegQuality(70);

        // Continuous-picture focus is set only when it is listed, because setParameters throws a
        // RuntimeException on unsupported values.
        boolean isFocusContinuousPicture = parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        if(isFocusContinuousPicture){
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // A raw key-value pair passed as-is to the camera driver through Parameters.set.
        parameters.set("orientation", "portrait");

        camera.cancelAutoFocus();
        // Rotates only the on-screen preview into portrait; the JPEG data from takePicture is not
        // rotated by this call.
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    private void showNoPermissionHint() {
        NemoAlertDialog.newInstance(getSupportFragmentManager(), getResources().getString(R.string.camera_disabled),
                R.string.dialog_alert_Known);
    }
    
    /**
     * Shows the placeholder view in place of the preview surface while no camera preview is
     * available.
     */
    private void showPreviewBg() {
        surfaceBg.setVisibility(View.VISIBLE);
        previewSv.setVisibility(View.GONE);
    }
    
    private void showPreviewSv() {
        surfaceBg.setVisibility(View.GONE);
        previewSv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUploadHint() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void initCamera(){
        // Set before the camera is opened; an existing camera is reused and only reconfigured.
        // Each call registers a new callback on the preview holder.
        isCameraInit = true;
        if(camera == null){
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = width * 16 / 9;
        L.i(TAG, "initCamera width = " + width + ", height = " + height);
        setCameraParams(camera, width, height);
        SurfaceHolder.Callback2 surfaceHolderCallback = new SurfaceHolder.Callback2() {
            @Override
            public void surfaceRedrawNeeded(SurfaceHolder holder) {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                L.i(TAG, "surfaceCreated");
            }

            // Restart the preview whenever the surface changes
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int reqWidth, int reqHeight) {
                // The preview is stopped before startPreviewPicture attaches the holder again;
                // when the camera has been released, both steps do nothing.
                if (camera != null) {
                    camera.stopPreview();
                    isInPreview = false;
                }
                startPreviewPicture();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                L.i(TAG, "surfaceDestroyed");
            }
        };

        previewSv.getHolder().addCallback(surfaceHolderCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first because initView looks up its views, and initData first because start needs
        // the presenter.
        setContentView(R.layout.activity_face_info);
        initData();
        initView();
        presenter.start();

    }
    @Override
    protected void onStart(){
        super.onStart();
        // Resumes the preview stopped in onStop, but only while the take-photo panel is visible;
        // with a released camera nothing happens.
        if(takePhotoLayout != null && takePhotoLayout.getVisibility() == View.VISIBLE){
            startPreviewPicture();
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
        // Stops the preview but keeps the camera open; onDestroy is what releases it.
        if (isInPreview) {
            if (camera != null) {
                camera.stopPreview();
                isInPreview = false;
            }
        }
    }

    @Override
    protected void onDestroy(){
        stopPreviewPicture();
        super.onDestroy();
    }

    @Override
    protected void onViewAndServiceReady(final ServiceAidl service) {
        super.onViewAndServiceReady(service);
        // The presenter is created in onCreate, so the check only skips the call if the service
        // arrives before that.
        if(null!=presenter){
            presenter.setAIDL(service);
        }
    }

    @Override
    public void showLayout() {

        L.i(TAG, "show Layout");
        // Without a current photo, the take-photo panel shows the placeholder until camera
        // permission is granted; it then hands the presenter the service if one is ready, opens
        // the camera and starts the preview.
        if (StringUtils.isEmpty(faceImageUrl)) {
            showTakePhotoLayout();
            previewSv.setVisibility(View.GONE);
            surfaceBg.setVisibility(View.VISIBLE);

            RxPermissionRequester requester4AudioFocus = new RxPermissionRequester(FaceCollectionActivity.this);
            requester4AudioFocus.request(Manifest.permission.CAMERA).subscribe(b -> {
                if (b) {
                    if( getAIDLService() != null){
                        presenter.setAIDL(getAIDLService());
                    }
                    initCamera();
                    showPreviewSv();
                    startPreviewPicture();
                } else {
                     showNoPermissionHint();
                }
            });
        } else {
            showMyPhotoLayout(faceImageUrl);
        }
    }

    @Override
    public void showMyPhotoLayout(String path) {
        // Stored so that later close presses come back to this photo.
        faceImageUrl = path;
        takePhotoLayout.setVisibility(View.GONE);
        uploadPhotoLayout.setVisibility(View.GONE);
        myPhotoLayout.setVisibility(View.VISIBLE);
        // The old image and any pending Glide request are cleared first, so an earlier load cannot
        // end up in the view.
        myPhotoIv.setImageDrawable(null);
        Glide.with(FaceCollectionActivity.this).clear(myPhotoIv);
        L.i(TAG,"start loader image!");
        Glide.with(FaceCollectionActivity.this).load(path).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                L.i(TAG,"loader onLoadFailed:" + (e != null ? e.getMessage() : e));
                // Returning false in both callbacks only logs, and Glide still updates the target
                // as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                L.i(TAG,"loader success!!!");
                return false;
            }
        }).into(myPhotoIv);
    }

    @Override
    public void showTakePhotoLayout() {
        takePhotoLayout.setVisibility(View.VISIBLE);
        uploadPhotoLayout.setVisibility(View.GONE);
        myPhotoLayout.setVisibility(View.GONE);
        myPhotoIv.setImageDrawable(null);
    }

    @Override
    public void showUploadFailureHint() {
        ToastUtil.showToastRes(this, R.string.face_image_upload_hint_failure, 0);
    }

    @Override
    public void showUploadHint(String title, String text) {
        // Dismisses a dialog that is still showing before a new one replaces the field; the new
        // dialog spins, cannot be cancelled and shows only text.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(null);
        dialog.setMessage(text);
        dialog.show();
    }

    @Override
    public void showUploadPhotoLayout(String filePath) {
        takePhotoLayout.setVisibility(View.GONE);
        uploadPhotoLayout.setVisibility(View.VISIBLE);
        myPhotoLayout.setVisibility(View.GONE);
        L.i(TAG, "upload image size, width:" + uploadPhotoImageIv.getWidth()
                + ",height:" + uploadPhotoImageIv.getHeight());
        // RESOURCE caches only the decoded result on disk, not the source file.
        Glide.with(FaceCollectionActivity.this).load(filePath).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .into(uploadPhotoImageIv);
    }

    @Override
    public void showUploadSuccessHint() {
        ToastUtil.showToastRes(this, R.string.face_image_upload_hint_success, 0);
    }

    @Override
    public void startPreviewPicture() {
        // Does nothing without an open camera; otherwise it attaches the holder and reapplies the
        // rotation before each start, so it can follow a stop.
        if (camera != null) {
            try {
                isInPreview = true;
                camera.setPreviewDisplay(previewSv.getHolder());
                camera.setDisplayOrientation(90);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopPreviewPicture() {
        // Releases the camera for good; only a later initCamera opens a new one, and until then
        // the preview methods do nothing.
        if (camera != null) {
            isInPreview = false;
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void takePicture(Camera.PictureCallback callback) {
        // Needs an open camera, since the field is used without a null check.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = screenWidth * 16 / 9;
        L.i(TAG, "initCamera width = " + screenWidth + ", height = " + screenHeight);
        Size optimalSize = getOptimalSize(supportedPreviewSizes,screenWidth,screenHeight);
        if(optimalSize!=null){
            parameters.setPreviewSize(optimalSize.width,optimalSize.height);
            L.i(TAG,"takePicture preview size:width="+optimalSize.width+", height:"+optimalSize.height);
        }else{
            parameters.setPreviewSize(1920, 1080);
            L.i(TAG,"takePicture preview size:width=1280, height:720");
        }

        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // The picture is taken only after a successful autofocus; if focusing fails, no picture is
        // taken and the callback is never called.
        camera.autoFocus((success, camera) -> {
            if (success) {
                camera.takePicture(null, null, callback);
            }
        });
    }

}
