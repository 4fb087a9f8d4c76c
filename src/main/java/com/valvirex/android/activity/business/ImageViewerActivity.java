/*
 * Pages full-screen through a list of pictures passed in the launch intent, starting at a given
 * index. It offers actions to save the current page to the device gallery, share it, or ask the
 * caller to delete it. Each action first loads the current page's bitmap from ImagePagerAdapter
 * and does nothing when that load yields null. Two bottom sheets are built once in onCreate and
 * afterwards only shown or dismissed; the share sheet uses the bitmap that the share button stores
 * in mBitmap. Deleting doesn't touch the list itself: it returns the picture bean and the caller's
 * position as the activity result and closes.
 */
package com.valvirex.android.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.adapter.ImagePagerAdapter;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.SelectSharePopupWindow;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.toast.XYToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageViewerActivity extends AppCompatActivity {

    /**
     * Intent extra for the page shown first; defaults to 0.
     */
    public final static String INDEX = "ImageViewerActivity.INDEX";
    /**
     * Extra holding the XyPictureBean whose items fill the pager; it is required, since onCreate
     * reads it without a null check.
     */
    public final static String DATA = "ImageViewerActivity.DATA";
    /**
     * Extra choosing TYPE_LOCAL or TYPE_HTTP for the adapter; TYPE_LOCAL when absent.
     */
    public final static String TYPE = "ImageViewerActivity.TYPE";

    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_HTTP = 1;

    /**
     * Result key under which the delete confirmation returns the picture bean.
     */
    public static final String VIEWSHAREMODEL = "viewerShareModel";

    private ViewPager imageViewer;

    private ImagePagerAdapter imageViewerAdapter;

    private Handler handler = new Handler();

    private View bottomBar;

    private ImageButton imageMore;

    private ImageButton imageShre;

    private XyPictureBean pictureBean;

    /**
     * Items of pictureBean shown by the pager; a null or empty list makes the delete confirmation
     * do nothing.
     */
    private List<XyPictureBean.ItemsBean> pictureList;

    /**
     * Bitmap of the page that was current when the share button was last tapped; the share sheet's
     * buttons send it.
     */
    private Bitmap mBitmap;

    /**
     * Caller-supplied value read from the POSITION extra and echoed back unchanged with the delete
     * result.
     */
    private int position;
    public static final String POSITION = "position";

    /**
     * bottom sheet dialog
     */
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog shareBottomSheetDialog;


    private void dissBottomDialog(boolean isShare) {

        if (isShare) {
            if (null != shareBottomSheetDialog && shareBottomSheetDialog.isShowing()) {
                shareBottomSheetDialog.dismiss();
            }
        }
    }

    /**
     * Posts the toggle instead of running it, so it runs after the current tap callback returns.
     */
    private void hide() {
        handler.post(hideTask);
    }

    private Runnable hideTask = new Runnable() {

        // Toggle state lives inside the runnable and starts true, so the first tap hides the
        // action bar, the second shows it again, and so on.
        private boolean visible = true;

        @Override
        public void run() {
            if (visible) {
                visible = false;
                getSupportActionBar().hide();
                bottomBar.setVisibility(View.GONE);
            } else {
                visible = true;
                getSupportActionBar().show();
                bottomBar.setVisibility(View.GONE);
            }
        }
    };

    private void initBottomDialog() {
        // Built once and reused for every tap on the more button.
        bottomSheetDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(this, R.layout.dialog_delete_item, null);
        // The rename row is relabelled as the local-save action.
        dialogView.findViewById(R.id.linear_rename).setVisibility(View.VISIBLE);
        ((TextView) dialogView.findViewById(R.id.tv_rename)).setText(getString(R.string.str_local_save));
        bottomSheetDialog.setContentView(dialogView);

        // Saves first, then dismisses; the save itself continues asynchronously after the sheet
        // closes.
        dialogView.findViewById(R.id.tv_rename).setOnClickListener(view -> {
            saveToLocalPicture();
            if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_delete).setOnClickListener(view -> {

            if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
            // The sheet is closed before this confirmation opens; its listener is attached right
            // after show, on the same thread, before any click can be handled.
            DoubleButtonDialog2 build = new DoubleButtonDialog2.ButtonDialogBuilder()
                    .setTitle(getString(R.string.vod_list_action_delete))
                    .setContent(getString(R.string.str_delete_folder_image))
                    .setPrimaryButtonText(getString(R.string.vod_list_action_delete))
                    .build();
            build.setCancelable(false);
            build.show(this);

            build.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
                @Override
                public void onPrimaryButtonClicked(Button button) {
                    // Nothing is removed here; the caller receives the bean and position under
                    // VIEWSHAREMODEL and POSITION with RESULT_OK, and is left to act on them.
                    if (pictureList != null && pictureList.size() > 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(VIEWSHAREMODEL, pictureBean);
                        bundle.putInt(POSITION, position);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);

                        ImageViewerActivity.this.finish();
                    }
                }

                @Override
                public void onSecondButtonClicked(Button button) {

                }
            });
        });

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (null != bottomSheetDialog && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    private void initShareBottomSheetDialog() {
        shareBottomSheetDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        shareBottomSheetDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(this, R.layout.pop_video_share_edit, null);
        // Two rows of the shared layout are hidden for images.
        dialogView.findViewById(R.id.rela_operate).setVisibility(View.GONE);
        dialogView.findViewById(R.id.ll_share_company).setVisibility(View.GONE);
        
        shareBottomSheetDialog.setContentView(dialogView);

        dialogView.findViewById(R.id.ll_share_wechat).setOnClickListener(view -> {
            // Sends mBitmap, which the share button fills before showing this sheet; false here
            // and true on the next row are passed as isCircleShare.
            sendImageToWebchat(mBitmap, false);
            dissBottomDialog(true);
        });

        dialogView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(view -> {

            sendImageToWebchat(mBitmap, true);

            dissBottomDialog(true);
        });

        dialogView.findViewById(R.id.bt_cancle).setOnClickListener(view -> {
            dissBottomDialog(true);
        });

    }

    @RequiresApi(api = 21)
    protected void beforeSetContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
    }

    /**
     * Runs after setSupportActionBar here, so the bar it adjusts is the toolbar's; a null bar is
     * skipped.
     */
    protected void enableHomeButton(boolean enable) {

        ActionBar bar = getSupportActionBar();

        if (bar != null) {
            bar.setHomeButtonEnabled(enable);
            bar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beforeSetContentView();//Beautify statusBar

        setContentView(R.layout.activity_image_viewer);

        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        // A single space keeps the toolbar title visually blank.
        toolbar.setTitle(" ");

        setSupportActionBar(toolbar);

        imageMore = (ImageButton) findViewById(R.id.image_more);
        imageShre = (ImageButton) findViewById(R.id.image_share);
        enableHomeButton(true);

        // Both sheets are built before any listener can show them.
        initBottomDialog();
        initShareBottomSheetDialog();

        imageViewer = (ViewPager) findViewById(R.id.image_viewer);
        View share = findViewById(R.id.share);

        // Loads the current page's bitmap, stores it for the share sheet, then shows the sheet; a
        // null bitmap leaves the sheet closed.
        imageShre.setOnClickListener(view -> {
            int index = imageViewer.getCurrentItem();
            imageViewerAdapter.loadBitmap(index).subscribe(bitmap -> {
                if (null == bitmap) {
                    return;
                }
                mBitmap = bitmap;
                if (null != shareBottomSheetDialog) {
                    shareBottomSheetDialog.show();
                }
            });
        });

        imageMore.setOnClickListener(view -> {

            if (null != bottomSheetDialog) {
                bottomSheetDialog.show();
            }

        });

        // A second share path, through a popup window instead of the bottom sheet.
        share.setOnClickListener(new android.view.View.OnClickListener() {
            private SelectSharePopupWindow popup;

            // Page captured when the popup opens, so the bitmap sent comes from that page even if
            // the pager moves meanwhile.
            private int index;

            {
                // Runs once when the listener is created, building one popup that is reused for
                // every tap.
                android.view.View.OnClickListener shareItemsOnClick = new android.view.View.OnClickListener() {

                    private void closeShareDialog() {
                        popup.dismiss();
                    }

                    public void onClick(android.view.View v) {
                        // The popup closes before the bitmap loads; button ids other than the two
                        // share ones load the bitmap but send nothing.
                        closeShareDialog();

                        imageViewerAdapter.loadBitmap(index).subscribe(bitmap -> {

                            if (null == bitmap) {
                                return;
                            }
                            if (v.getId() == R.id.button_select_friend) {
                                sendImageToWebchat(bitmap, false);

                            } else if (v.getId() == R.id.button_select_circle) {
                                sendImageToWebchat(bitmap, true);
                            }
                        });
                    }
                };
                popup = new SelectSharePopupWindow(ImageViewerActivity.this, shareItemsOnClick);
            }

            public void onClick(android.view.View v) {
                index = imageViewer.getCurrentItem();

                // 控制 popupwindow 的位置
                float scale = getResources().getDisplayMetrics().density;
                // The cast applies to the density before the multiply, e.g. density 2.75 gives 2 *
                // 210 = 420 pixels.
                int yoff = (int) scale * 210;// 所占位置
                // Shifts left by the anchor's width and up by its height plus yoff, so the popup
                // opens above and to the left of the button.
                popup.showAsDropDown(v, -v.getWidth(), -(v.getHeight() + yoff));
            }
        });

        findViewById(R.id.save_local).setOnClickListener(view -> {
            saveToLocalPicture();
        });

        bottomBar = findViewById(R.id.buttonBar);
        bottomBar.setVisibility(View.GONE);


        Intent intent = getIntent();

        int type = intent.getIntExtra(TYPE, TYPE_LOCAL);

        // hideClickListener is a field initialized during construction, so it is already non-null
        // here, and page taps reach hide().
        imageViewerAdapter = new ImagePagerAdapter(this, type, hideClickListener);

        imageViewer.setAdapter(imageViewerAdapter);

        // Throws if the intent has no extras or no DATA entry, since neither is checked.
        pictureBean = intent.getExtras().getParcelable(DATA);

        pictureList = pictureBean.getItems();

        position = intent.getIntExtra(POSITION, 0);

        int index = intent.getIntExtra(INDEX, 0);

        // notifyDataSetChanged makes the already attached pager pick up the pages before
        // setCurrentItem jumps to index.
        imageViewerAdapter.setPictureData(pictureList);
        imageViewerAdapter.notifyDataSetChanged();
        imageViewer.setCurrentItem(index);
    }

    /**
     * A PhotoView tap on an image toggles the action bar through hide().
     */
    OnViewTapListener hideClickListener = (view, arg1, arg2) -> {
        hide();
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the viewer; other items return false so default handling runs.
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    private void saveToLocalPicture() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state fails at once with
        // a toast.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            XYToast.showText(this, getString(R.string.local_save_failed), Toast.LENGTH_SHORT);
            return;
        }

        int index = imageViewer.getCurrentItem();

        imageViewerAdapter.loadBitmap(index).subscribe(bitmap -> {

            if (null == bitmap) {
                return;
            }

            // Disk work runs off the main thread, and onPostExecute reports back on the main
            // thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // Files go to a nemo folder under public DCIM; mkdir creates only this last
                    // level.
                    File folderDir = new File(picDir, "nemo");
                    if (!folderDir.exists()) {
                        folderDir.mkdir();
                    }


                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    // The name is exports_ plus a 14-digit timestamp down to the second, so two
                    // saves in the same second share a name and the later one replaces the file.
                    String filename = String.format("exports_%s.jpg", dateFormat.format(new Date()));
                    File f = new File(folderDir, filename);
                    try {
                        // JPEG at quality 80.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(f));
                        String filePath = f.getAbsolutePath();

                        // Scanning makes the file visible to media apps; insertImage also
                        // registers it in MediaStore, and a null URL from it counts as failure.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{
                                filePath
                        }, null, null);
                        String url = MediaStore.Images.Media.insertImage(getContentResolver(), filePath, filename, "exported by nemo");
                        if (null == url) {
                            return null;
                        }
                        L.i(url);
                        return filePath;
                    } catch (FileNotFoundException e) {
                        L.e("failed to save photo to local", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String filePath) {
                    // A null path shows the failure text; otherwise the saved path is shown.
                    String text = filePath == null ? getString(R.string.local_save_failed) : getString(R.string.local_saved, filePath);
                    XYToast.showText(ImageViewerActivity.this, text, Toast.LENGTH_SHORT);
                }
            }.execute();
        });
    }

    private void sendImageToWebchat(Bitmap preview, final boolean isCircleShare) {
    }
}
