/*
 * Shows a folder's pictures from an activity-scoped XyViewModel in a RecyclerView, switching to an
 * empty view when the list is null or empty. The user can add pictures by camera or chooser,
 * delete them, and retry failed uploads. Setup runs in order: onCreate gets and initialises the
 * view model and passes it the nemoId argument, then onViewCreated builds the adapter, attaches
 * the observers and adapter listeners, and builds the add-picture sheet. User actions go out as
 * activities or dialogs and come back through onActivityResult or dialog callbacks, which call the
 * view model; its LiveData then drive toasts, the progress dialog and the list.
 */
package com.valvirex.android.activity.folder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewmodel.folder.XyViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.ServiceBoundFragment;
import com.valvirex.android.activity.business.ImageViewerActivity;
import com.valvirex.android.activity.business.MultipleImageChooserActivity;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.activity.folder.repository.FolderRepository2;
import com.valvirex.android.adapter.SharePictureAdapter;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.util.file.FileUtils;

import api.ServiceAidl;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class VideoListFragment extends ServiceBoundFragment {
    /**
     * Request code for the image viewer; the camera and the chooser use the literals 1 and 2,
     * which onActivityResult matches.
     */
    public static final int REQUEST_IMAGE_VIEWER = 110;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SharePictureAdapter adapter;
    private RelativeLayout emptyView;
    private RoundedImageView fabPhoto;
    private RelativeLayout titleLayout;
    /**
     * Target file for a camera capture, kept in saved state so the upload after returning can
     * still find it.
     */
    private File cameraImageFile;
    private XyViewModel viewModel;
    private BottomSheetDialog deleteDialog;
    private BottomSheetDialog avatarDialog;


    /**
     * @param dialogType true 选择头像Dialog, false 删除Dialog
     */
    private void dismissDialog(boolean dialogType) {
        if (dialogType) {
            if (null != avatarDialog && avatarDialog.isShowing()) {
                avatarDialog.dismiss();
            }
        } else {
            if (null != deleteDialog && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        }

    }


    private void createDeleteDialog(XyPictureBean item, int position) {
        // A new sheet is built for each item and replaces the field, so dismissDialog(false) acts
        // on the newest one.
        deleteDialog = new ExpandedBottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
        deleteDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(getContext(), R.layout.dialog_delete_item, null);
        // The shared layout also has a rename row, hidden here so only delete and cancel remain.
        view.findViewById(R.id.linear_rename).setVisibility(View.GONE);
        deleteDialog.setContentView(view);
        view.findViewById(R.id.tv_delete).setOnClickListener(view1 -> {
            confirmDelete(item, view1);

        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelDelete);
    }

    private void observeViewModel() {
        // The photos are refreshed before the observers attach.
        resetState();
        // Each LiveData goes to a handler by what that handler does with it: the rename flag
        // drives the no-network toast, the share flag the progress dialog, the more flag the
        // delete-result toast, and the pictures list the adapter.
        viewModel.getRenameVisible().observe(getViewLifecycleOwner(), this::onNetStateChanged);
        viewModel.getShareVisible().observe(getViewLifecycleOwner(), this::onRefreshStateChanged);
        viewModel.getMoreVisible().observe(getViewLifecycleOwner(), this::onDeleteResult);
        viewModel.getPicturesLiveData().observe(getViewLifecycleOwner(), this::onVideoListChanged);
        // These adapter listeners need the adapter that initRecyclerView creates, so onViewCreated
        // must call initRecyclerView first.
        adapter.setViewerListener(this::onViewerRequested);
        adapter.setLongClickListener(this::onItemOptionClick);
        adapter.setUploadRetryListener(this::onReuploadClick);

        fabPhoto.setOnClickListener(this::onFabClick);
    }

    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // cameraImageFile is cleared first, so a result with no output file uploads nothing. With
        // storage mounted, a fresh empty file with a random name is created in the external cache
        // and passed as EXTRA_OUTPUT; a failure to create it is only logged.
        cameraImageFile = null;
        if (isExternalStorageMounted()) {
            cameraImageFile = new File(getActivity().getExternalCacheDir(), UUID.randomUUID().toString());
            if (cameraImageFile.exists()) {
                cameraImageFile.delete();
            }
            try {
                cameraImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(getContext(), cameraImageFile));
        }
        // onActivityResult matches request code 1 and uploads cameraImageFile.
        startActivityForResult(cameraIntent, 1);

    }

    private void openImageChooser() {
        Intent intent = new Intent(getContext(), MultipleImageChooserActivity.class);
        // Request code 2 brings back the indices of the chosen images.
        startActivityForResult(intent, 2);
    }

    private boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void confirmDelete(XyPictureBean item, View view) {
        // The item sheet closes first, then a confirm dialog opens that cannot be cancelled. Only
        // its primary button deletes, and the outcome arrives through onDeleteResult.
        dismissDialog(false);//dismiss deleteDialog
        DoubleButtonDialog2 bottomSheetDialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.vod_list_action_delete))
                .setContent(getString(R.string.str_delete_folder_image))
                .setPrimaryButtonText(getString(R.string.vod_list_action_delete))
                .build();
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show(getActivity());
        bottomSheetDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                viewModel.deletePicture(item);
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
    }

    private void onCancelDelete(View view) {
        dismissDialog(false);
    }

    private void onNetStateChanged(Boolean networkConnected) {
        // The toast shows only when pictures are already listed and the flag is false; with a null
        // or empty list nothing is shown.
        if (viewModel.getPictures() != null && viewModel.getPictures().size() > 0) {
            if (!networkConnected) {
                XYToast.showTextToast(getActivity(), getString(R.string.str_no_net_connect));
            }
        }
    }

    private void onRefreshStateChanged(Boolean refreshExecute) {
        // Progress shows only while a refresh runs on an empty list: true with 0 pictures shows
        // it, while true with 3 pictures, or false, hides it.
        if (refreshExecute && (viewModel.getPictures() == null || viewModel.getPictures().size() <= 0)) {
            showFragmentProgressDialog("");
        } else {
            hideFragmentProgressDialog();
        }
    }

    private void onDeleteResult(Boolean success) {
        if (success){
            XYToast.showToast(getActivity(),R.string.string_delete_success);
        }else {
            XYToast.showToast(getActivity(),R.string.string_delete_fail);
        }
    }

    private void onVideoListChanged(List pictures) {
        // A null or empty list switches to the empty view without clearing the adapter, so the
        // adapter keeps its old pictures while they are hidden.
        if (pictures != null && pictures.size() > 0) {
            setContentVisible(true);
            adapter.setPictures(pictures);
            adapter.notifyDataSetChanged();
        } else {
            setContentVisible(false);
        }
    }

    private void onViewerRequested(int index, XyPictureBean viewModel, int position) {
        openImageViewer(index, viewModel, position);
    }

    private void onItemOptionClick(int position, XyPictureBean item) {
        showItemDialog(item, position);
    }

    private void onReuploadClick(XyPictureBean picture, int position) {
        showReuploadDialog(picture, position);
    }

    private void onFabClick(View v) {
        // Null until createAvatarDialog has run in onViewCreated.
        if (avatarDialog != null) {
            avatarDialog.show();
        }
    }

    private void onCameraPermissionResult(boolean result) {
        // A denied permission does nothing. A SecurityException from launching is logged and
        // explained with a long toast.
        if (result) {
            try {
                launchCamera();
            } catch (SecurityException e) {
                e.printStackTrace();
                XYToast.showToastWithDuration(getActivity(), R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
            }
        }
    }

    private void onCameraClick(View v) {
        // From Android M the camera starts only in the permission callback; either way the sheet
        // is dismissed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestCamera(getActivity(), this::onCameraPermissionResult);
        } else {
            try {
                launchCamera();
            } catch (SecurityException e) {
                e.printStackTrace();
                XYToast.showToastWithDuration(getActivity(), R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
            }
        }
        dismissDialog(true);
    }

    private void onStoragePermissionResult(boolean result) {
        if (result) {
            try {
                openImageChooser();
            } catch (SecurityException e) {
                e.printStackTrace();
                XYToast.showToastWithDuration(getActivity(), R.string.permission_sdcard_tips, Toast.LENGTH_LONG);
            }
        }
    }

    private void onGalleryClick(View v) {
        // From Android M the chooser opens only once the storage permission callback reports
        // success; either way the sheet is dismissed at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestStorage(getActivity(), this::onStoragePermissionResult);
        } else {
            try {
                openImageChooser();
            } catch (SecurityException e) {
                e.printStackTrace();
                XYToast.showToastWithDuration(getActivity(), R.string.permission_sdcard_tips, Toast.LENGTH_LONG);
            }
        }
        dismissDialog(true);
    }

    private void onAvatarCancel(View v) {
        dismissDialog(true);
    }

    private void createAvatarDialog() {
        avatarDialog = new ExpandedBottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
        avatarDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(getContext(), R.layout.dialog_select_user_head_item, null);
        avatarDialog.setContentView(view);

        // Camera, gallery and cancel all dismiss this sheet through dismissDialog(true).
        view.findViewById(R.id.tv_camera).setOnClickListener(this::onCameraClick);

        view.findViewById(R.id.tv_gallery).setOnClickListener(this::onGalleryClick);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onAvatarCancel);
    }

    private void showItemDialog(XyPictureBean item, int position) {
        // Rebuilds the delete sheet for this item each time before showing it.
        createDeleteDialog(item, position);
        if (deleteDialog != null) {
            deleteDialog.show();
        }
    }

    private void setContentVisible(boolean visable) {
        if (visable) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    public void openImageViewer(int index, XyPictureBean bean, int position) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        // The picture, its index and its adapter position go out as extras; a result that is not
        // cancelled comes back under REQUEST_IMAGE_VIEWER.
        intent.putExtra("ImageViewerActivity.DATA", bean);
        intent.putExtra("ImageViewerActivity.INDEX", index);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_IMAGE_VIEWER);
    }

    @Override
    protected Messenger getMessenger() {
        // Builds a new Messenger around a FolderHandler for the view model's repository, which
        // relies on viewModel being set in onCreate.
        return new Messenger(new FolderRepository2.FolderHandler(viewModel.getRepository()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result stops here; other results are handled by request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_VIEWER:
                // A returned viewer result is treated as a delete of the picture stored under
                // viewerShareModel.
                Bundle bundle = data.getExtras();
                XyPictureBean share = bundle.getParcelable("viewerShareModel");

                viewModel.deletePicture(share);
                break;
            case 1:
                // Null when storage was not mounted at launch, in which case nothing is uploaded.
                if (cameraImageFile != null) {
                    viewModel.uploadPhoto(cameraImageFile.getAbsolutePath());
                }
                break;
            case 2:
                // The chooser's indices go to uploadPhotos unchanged.
                int[] indexs = data.getIntArrayExtra("MultipleImageChooserActivity.DATA");

                viewModel.uploadPhotos(indexs);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so whatever else asks that activity for XyViewModel gets
        // this same instance.
        viewModel = new ViewModelProvider(getActivity()).get(XyViewModel.class);
        // Restores the camera target, so a capture result that arrives after recreation still
        // uploads.
        if (savedInstanceState != null && savedInstanceState.getString("cameraImageFile") != null) {
            cameraImageFile = new File(savedInstanceState.getString("cameraImageFile"));
        }
        Bundle bundle = getArguments();
        // The view model is initialised and bound to the activity before it receives the nemoId
        // argument, which is set only when arguments exist.
        viewModel.init();
        viewModel.bindActivity(getActivity());
        if (bundle != null) {
            viewModel.setNemoId(bundle.getLong("nemoId"));
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraImageFile != null) {
            outState.putString("cameraImageFile", cameraImageFile.getAbsolutePath());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);

        fabPhoto = (RoundedImageView) view.findViewById(R.id.fab_photo);
        // This layout shows the add-picture button and hides the title bar.
        fabPhoto.setVisibility(View.VISIBLE);
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.GONE);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before observeViewModel sets its listeners, and the avatar sheet
        // is built last.
        initRecyclerView();
        observeViewModel();
        createAvatarDialog();
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);

        // The service reaches the view model every time; the adapter gets the login response only
        // if it already exists, and a RemoteException is only logged.
        viewModel.setService(service);
        if (adapter != null) {
            try {
                adapter.setLoginResponse(service.getLoginResponse());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    private void initRecyclerView() {
        adapter = new SharePictureAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    public void resetState() {
        // Shows the add button again and asks the view model to reload, skipping each step while
        // its target is still null.
        if (fabPhoto != null) {
            fabPhoto.setVisibility(View.VISIBLE);
        }
        if (viewModel != null) {
            viewModel.refreshPhotos();
        }
    }

    public void showReuploadDialog(XyPictureBean viewModel, int position) {
        DoubleButtonDialog2 picFailConfirmDialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.dialog_alert_title))
                .setContent(getString(R.string.reupload_promot))
                .setPrimaryButtonText(getString(R.string.action_upload))
                .build();
        picFailConfirmDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // The parameter named viewModel hides the field, so the outer fragment's view
                // model is reached through VideoListFragment.this.
                VideoListFragment.this.viewModel.reuploadPicture(viewModel);
            }


            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        // The dialog is shown by adding it to the child fragment manager under the tag
        // reTryUploadPicture.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(picFailConfirmDialog, "reTryUploadPicture");
        fragmentTransaction.commit();
    }
}
