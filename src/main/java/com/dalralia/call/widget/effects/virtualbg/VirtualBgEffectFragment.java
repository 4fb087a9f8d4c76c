/*
 * Runs the virtual-background picker. It is a horizontal strip with None, Blur, bundled images,
 * config-provided images, the user's own images and an add tile, and exactly one item is marked
 * selected. onViewCreated creates the items list that it shares with the adapter, and reloadItems
 * empties it and rebuilds it on the serial executor through initItems. initItems then posts a
 * refresh and scroll to the main executor. Tapping a tile changes the selection and applies it
 * through EffectUtils. The add tile instead runs the storage-permission check, then the system
 * image picker. The picked image is saved on the serial executor and then inserted on the main
 * thread. The selection is persisted in onDestroy, and client-config changes rebuild the whole
 * list.
 */
package com.dalralia.call.widget.effects.virtualbg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.utils.config.ClientConfig;
import com.valvirex.android.utils.config.ClientConfigExportCallback;
import com.valvirex.android.utils.config.ClientConfigExportHelper;
import com.dalralia.call.widget.effects.EffectUtils;
import com.dalralia.call.widget.effects.EffectViewModel;
import com.dalralia.call.widget.effects.SpecialEffectsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import org.jetbrains.annotations.NotNull;

public class VirtualBgEffectFragment extends Fragment implements ClientConfigExportCallback {

    private static final String TAG = "VirtualBgEffectFragment";

    /**
     * Matched in onActivityResult to recognise the image picker's result.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 0x113;

    private final Logger logger = Logger.getLogger(TAG);
    private AppCompatActivity activity;

    private List<VirtualBgEffectItem> items;

    private VirtualBgEffectAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * The single item whose curSelected is true. Every handler clears the old item's flag and sets
     * the new one's before it reassigns this field.
     */
    private VirtualBgEffectItem selectedItem;

    private EffectViewModel viewModel;

    /**
     * Parent screen whose binding shows the storage-permission notice.
     */
    private SpecialEffectsFragment specialEffectsFragment;

    public VirtualBgEffectFragment(SpecialEffectsFragment specialEffectsFragment) {
        this.specialEffectsFragment = specialEffectsFragment;
    }

    private void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * The scroll is posted so it runs after the RecyclerView has laid out the data just announced
     * by notifyDataSetChanged.
     */
    private void refreshAndScroll(int position){
        adapter.notifyDataSetChanged();
        recyclerView.post(() -> scrollToPosition(position));
    }

    /**
     * Builds the list on the serial executor. None always comes first. Only when virtual
     * backgrounds are enabled and the other effect is off are Blur, bundled, config and user
     * images added, with the add tile last. It then restores the saved selection, marks it, and
     * posts the UI refresh to the main thread.
     */
    private void initItems() {
        items.add(new VirtualBgEffectItem(null, VirtualBgEffectItem.BgType.TYPE_NONE, false));
        if (EffectUtils.isVirtualBgEnabled() && !EffectUtils.isEffectEnabled()) {
            items.add(new VirtualBgEffectItem(null, VirtualBgEffectItem.BgType.TYPE_BLUR, false));
            List<VirtualBgEffectItem> defaultCloudImages = VirtualBgUtils.getInstance(activity).loadDefaultBgItems();
            items.addAll(defaultCloudImages);
            // addAll has already copied the elements into items, so clearing the returned list
            // leaves items unchanged.
            defaultCloudImages.clear();
            List<VirtualBgEffectItem> configImages = VirtualBgUtils.getInstance(activity)
                    .loadUserBgItems(VirtualBgUtils.CONFIG_BG_PREFIX, VirtualBgEffectItem.BgType.TYPE_CONFIG);
            items.addAll(configImages);
            configImages.clear();
            List<VirtualBgEffectItem> userImages = VirtualBgUtils.getInstance(activity)
                    .loadUserBgItems(VirtualBgUtils.USER_BG_PREFIX, VirtualBgEffectItem.BgType.TYPE_USER);
            items.addAll(userImages);
            userImages.clear();
            // The add tile must stay last, because updateAddButtonEnabled and addUserImage both
            // treat the final element as that tile.
            items.add(new VirtualBgEffectItem(null, VirtualBgEffectItem.BgType.TYPE_ADD, false));
        }
        VirtualBgEffectItem previousItem = EffectUtils.getVirtualBgEffectItem();
        if (previousItem != null) {
            for (VirtualBgEffectItem item : items) {
                // Items are matched by mask (type plus path) and not by identity, because the list
                // was rebuilt with new objects. A deleted user image, for example, finds no match.
                if (item.mask.equals(previousItem.mask)) {
                    selectedItem = item;
                    break;
                }
            }
        }
        // With no match, the fallback is None at index 0. If the saved choice was a config image
        // that is gone, it is index 1 instead, which is Blur when the full list is built.
        if (selectedItem == null) {
            selectedItem = items.get(0);
            if (previousItem != null && previousItem.bgType == VirtualBgEffectItem.BgType.TYPE_CONFIG) {
                selectedItem = items.get(1);
            }
        }
        selectedItem.curSelected = true;
        updateAddButtonEnabled();
        logger.info("init, bgType: " + selectedItem.bgType);
        // The index is computed here, on the worker, and captured for the posted main-thread
        // refresh.
        int position = items.indexOf(selectedItem);
        AppExecutors.getInstance().getMainExecutor().execute(() -> refreshAndScroll(position));
    }

    private void scrollToEnd() {
        recyclerView.smoothScrollToPosition(items.size() - 1);
    }

    /**
     * Runs on the main thread after a successful save. It deselects the old item and inserts the
     * new user image just before the add tile. For example, with 14 items and the add tile at
     * index 13, the image goes to 13 and the tile moves to 14.
     */
    private void addUserImage(String filePath) {
        if (selectedItem != null) {
            selectedItem.curSelected = false;
            adapter.notifyItemChanged(items.indexOf(selectedItem));
        }
        VirtualBgEffectItem item = new VirtualBgEffectItem(filePath, VirtualBgEffectItem.BgType.TYPE_USER, true);
        items.add(items.size() - 1, item);
        selectedItem = item;
        updateAddButtonEnabled();
        adapter.notifyItemInserted(items.indexOf(selectedItem));
        // The add tile is redrawn because updateAddButtonEnabled may have just disabled it when
        // the ninth user image was added.
        adapter.notifyItemChanged(items.size() - 1);
        recyclerView.post(() -> scrollToEnd());
        EffectUtils.applyVirtualBg(selectedItem);
    }
    /**
     * Copies the picked image into the app folder on the serial executor. An empty or null path
     * means the save failed, and no tile is added.
     */
    private void saveImageFromUri(Uri fileUri){
        String filePath = VirtualBgUtils.getInstance(activity).saveUserBgImage(
                fileUri, VirtualBgUtils.USER_BG_PREFIX, String.valueOf(System.currentTimeMillis()));
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        AppExecutors.getInstance().getMainExecutor().execute(()->addUserImage(filePath));
    }

    /**
     * The list is cleared at once and refilled asynchronously, so it is briefly empty until
     * initItems finishes.
     */
    private void reloadItems() {
        items.clear();
        AppExecutors.getInstance().getSerialExecutor().execute(()->initItems());
    }

    /**
     * Counts user images and enables the last item only while there are fewer than 9. At 8 the
     * tile stays enabled, and adding the ninth disables it.
     */
    private void updateAddButtonEnabled() {
        int userImageCount = 0;
        for (VirtualBgEffectItem item : items) {
            if (item.bgType == VirtualBgEffectItem.BgType.TYPE_USER) {
                userImageCount++;
            }
        }
        VirtualBgEffectItem item = items.get(items.size() - 1);
        item.enabled = (userImageCount < 9);
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // If no installed app handles ACTION_PICK for images, nothing is launched and the tap does
        // nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    public void onImagePicked(Uri fileUri) {
        AppExecutors.getInstance().getSerialExecutor().execute(() -> saveImageFromUri(fileUri));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data are ignored.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri fileUri = data.getData();
            onImagePicked(fileUri);
        }
    }

    @Override
    public void onAttach(@NotNull @NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity, or a ClassCastException is thrown
        // here.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so it is the same EffectViewModel instance other fragments of
        // that activity get.
        viewModel = new ViewModelProvider(activity).get(EffectViewModel.class);
        // This separate callback stores config-supplied images under CONFIG_BG_PREFIX plus the
        // given name, which initItems later loads as config items. It re-exports the config when
        // told it changed.
        ClientConfig.checkConfigVirtualBgImg(new ClientConfigExportCallback() {
            @Override
            public String onVirtualBgConfigImg(File sdFile, String name) {
                Uri uri = Uri.fromFile(sdFile);
                return VirtualBgUtils.getInstance(activity).saveUserBgImage(
                        uri, VirtualBgUtils.CONFIG_BG_PREFIX, name);
            }

            @Override
            public void onVirtualBgConfigChanged() {
                ClientConfigExportHelper.exportConfig(this);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves whichever item was selected last, so initItems can restore it next time by
        // matching its mask.
        EffectUtils.saveVirtualBgEffect(selectedItem);

        // Pairs with the registration at the end of onViewCreated.
        ClientConfig.unregisterClientConfigCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setFilterSeekbarVisible(false);
    }

    @Override
    public void onViewCreated(@NotNull @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_effect);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false));
        // The adapter keeps this same list object, so every later change to items is shown once
        // the adapter is notified.
        items = new ArrayList<>();
        adapter = new VirtualBgEffectAdapter(activity, items, new ItemActionListener() {
            @Override
            public void onItemDelete(int pos, VirtualBgEffectItem item) {
                logger.info("onItemDelete pos: " + pos);
                File file = new File(item.imgPath);
                file.delete();
                items.remove(item);
                updateAddButtonEnabled();
                VirtualBgEffectItem newItem = items.get(0);
                newItem.curSelected = true;
                adapter.notifyItemRemoved(pos);
                selectedItem = newItem;
                adapter.notifyItemChanged(items.indexOf(selectedItem));
                recyclerView.smoothScrollToPosition(0);
                EffectUtils.applyVirtualBg(newItem);
            }

            @Override
            public void onItemSelect(int pos, VirtualBgEffectItem item) {
                logger.info("onItemSelect pos: " + pos + ", type: " + item.bgType);
                // Tapping the already selected tile does nothing.
                if (selectedItem == item){
                    return;
                }

                // The add tile never becomes the selection. On Android 6.0 and above it first
                // checks storage permission, and without it sets a permission-pending flag and
                // asks for permission. It then shows the parent's notice while permission is still
                // missing. Below 6.0 it opens the picker at once.
                if(item.bgType == VirtualBgEffectItem.BgType.TYPE_ADD){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionUtils.isStoragePermission(getActivity())) {
                            pickImage();
                        } else {
                            viewModel.setPermissionRequested(true);
                            PermissionUtils.requestStorage(getActivity(),
                                    isSuccess -> onStoragePermissionResult(isSuccess));
                            if (!PermissionUtils.isStoragePermission(requireActivity())) {
                                specialEffectsFragment.binding.noticePermission.setNoticePermissionVisible(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                specialEffectsFragment.binding.noticePermission.setContentTitle(getString(R.string.str_picture_info),
                                        getString(R.string.str_picture_info_describe));
                            }
                        }
                    }else {
                        pickImage();
                    }
                    return;
                }
                // The old and new rows are both redrawn so one loses its border and the other
                // gains it.
                selectedItem.curSelected = false;
                item.curSelected = true;
                adapter.notifyItemChanged(items.indexOf(selectedItem));
                selectedItem = item;
                adapter.notifyItemChanged(items.indexOf(selectedItem));
                EffectUtils.applyVirtualBg(item);
            }

            // The picker opens only if permission was granted. The pending flag and the notice are
            // cleared either way.
            private void onStoragePermissionResult(boolean isSuccess) {
                if (isSuccess){
                    pickImage();
                }
                viewModel.setPermissionRequested(false);
                specialEffectsFragment.binding.noticePermission.setNoticePermissionVisible(false, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        recyclerView.setAdapter(adapter);
        // With no item animator, notify calls redraw rows in place without change animations.
        recyclerView.setItemAnimator(null);
        // The list is built only after the adapter is attached, and the posted refresh then shows
        // it.
        reloadItems();
        ClientConfig.registerClientConfigCallback(this);
    }

    @Override
    public void onVirtualBgConfigChanged() {
       reloadItems();
    }

    /**
     * Same cast and requirement as the Context overload.
     */
    @Override
    public void onAttach(@NotNull @NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public String onVirtualBgConfigImg(File sdFile, String name) {
        // Path resolution for this fragment's callback is left to ClientConfigExportHelper.
        return ClientConfigExportHelper.resolveExportPath(this, sdFile, name);
    }
}
