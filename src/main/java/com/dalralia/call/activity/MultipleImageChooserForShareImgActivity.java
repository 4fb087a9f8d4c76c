/*
 * Lets a user in a call pick up to nine device images from a MediaStore grid, then preview them or
 * send them back to the meeting screen. A CursorLoader feeds image ids and orientations to the
 * nested adapter, which keeps the selected ids and reports each change to the activity so it can
 * update the send badge and the button colors. On preview or send, the selected ids are queried
 * again for path, size, orientation and MIME type, and the results are passed on by intent as
 * parcelable lists. Each exit path checks the RTC engine's call state first, and a group-change
 * broadcast closes the screen.
 */
package com.dalralia.call.activity;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.log.L;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.utils.DatabaseImageLoader;
import com.valvirex.android.view.BadgeView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.dalralia.call.bean.ContentImageParams;
import com.dalralia.call.bean.ImageParams;

import io.jalrovik.rtc.XYRTCEngineProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class MultipleImageChooserForShareImgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both when starting the loader and in the adapter callbacks, so the adapter only reacts
     * to its own loader.
     */
    private static final int LOADER_ID = 0;

    public static final String EXTRA_DATA = "MultipleImageChooserActivity.DATA";

    private static final String TAG = MultipleImageChooserForShareImgActivity.class.getSimpleName();

    private DatabaseImageLoader imageLoader;
    private BadgeView badgeView;
    private ImageGridAdapter adapter;
    private TextView previewView;
    private TextView sendView;
    private GroupChangeReceiver groupChangeReceiver;
    /**
     * Set only after a successful register call, so onDestroy never unregisters a receiver that
     * was not registered, which would throw IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_mul_img_chooser);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        previewView = (TextView) findViewById(R.id.preview);
        sendView = (TextView) findViewById(R.id.send);

        // Shared with the adapter for thumbnail loading and closed in onDestroy, so no image load
        // should start after that.
        imageLoader = new DatabaseImageLoader(getApplicationContext());
        adapter = new ImageGridAdapter(this, imageLoader);
        // The adapter acts as the loader callbacks. The cursor arrives later in onLoadFinished,
        // and until then getCount returns 0, so the grid starts empty.
        getLoaderManager().initLoader(LOADER_ID, null, adapter);

        GridView gridView = (GridView) findViewById(R.id.gridview);

        // Portrait gives 3 columns and landscape gives 6. Any other orientation value keeps the
        // layout's own column count.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            gridView.setNumColumns(3);
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            gridView.setNumColumns(6);
        }
        gridView.setAdapter(adapter);

        sendView.setOnClickListener(this);

        // The badge on the send button counts the selected images. It starts hidden and is shown
        // by onSelectItem on the first pick.
        badgeView = new BadgeView(this, sendView, true);
        badgeView.setBadgePosition(8);
        badgeView.hide();

        // Leaving the call ends the chooser instead of opening a viewer. An empty selection is
        // ignored.
        previewView.setOnClickListener(view -> {
            if (!isInCall()) {
                finish();
                return;
            }
            Set<Integer> selectedIds = adapter.getSelectedIds();
            if (selectedIds.isEmpty()) {
                return;
            }

            // The TreeSet is copied into an int array in ascending id order, which is the form
            // queryImages needs to build its SQL id list.
            int[] selectedIdList = new int[selectedIds.size()];
            int i = 0;
            for (int selectedId : selectedIds) {
                selectedIdList[i] = selectedId;
                i++;
            }

            L.i(String.format("selected preview images: %s", Arrays.toString(selectedIdList)));

            ArrayList<ContentImageParams> paramsList = queryImages(selectedIdList);
            // The viewer opens only when the query returned at least one row. Selected images
            // missing from MediaStore are silently dropped.
            if (null != paramsList && paramsList.size() > 0) {
                Intent intent = new Intent(this, ContentImageViewerActivity.class);
                intent.putParcelableArrayListExtra("ImageViewerActivity.DATA", paramsList);
                startActivity(intent);
            }
        });

        registerGroupChangeReceiver();
    }

    @Override
    protected void enableHomeButton(boolean enable) {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enable);
            actionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public void onBackPressed() {
        returnToMeeting();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send) {
            // As with preview, the chooser closes instead of sending if the call has already
            // ended.
            if (!isInCall()) {
                finish();
                return;
            }
            Set<Integer> selectedIds = adapter.getSelectedIds();
            if (selectedIds.isEmpty()) {
                return;
            }

            int[] selectedIdList = new int[selectedIds.size()];
            int i = 0;
            for (int selectedId : selectedIds) {
                selectedIdList[i] = selectedId;
                i++;
            }

            L.i(String.format("selected send images: %s", Arrays.toString(selectedIdList)));

            ArrayList<ContentImageParams> contentImageParamsList = queryImages(selectedIdList);
            // Only the inner ImageParams of each query result is forwarded. The ContentImageParams
            // wrapper is dropped.
            ArrayList<ImageParams> imageParamsList = new ArrayList<>();
            for (ContentImageParams contentImageParams : contentImageParamsList) {
                imageParamsList.add(contentImageParams.getImageParams());
            }

            //发送图片
            Intent intent = new Intent(this, JalrovikMeetingActivity.class);
            intent.putParcelableArrayListExtra("ContentSendImages.DATA", imageParamsList);
            // The meeting screen receives the list together with a start index of 0.
            intent.putExtra("ContentSendImages.INDEX", 0);
            startActivity(intent);
            finish();
        }
    }

    /**
     * numSelected is the set size after the add. The badge itself moves by one on each call, so it
     * stays in step because onCheckedChanged calls this exactly once per added id.
     */
    public void onSelectItem(int numSelected) {
        badgeView.increment(1);
        if (numSelected == 1) {
            setPreviewSendEnabled(true);
            badgeView.show(true);
        }
    }

    /**
     * Called after removal. At zero, the buttons turn gray and the badge is hidden again.
     */
    public void onUnselectItem(int numSelected) {
        badgeView.decrement(1);
        if (numSelected == 0) {
            setPreviewSendEnabled(false);
            badgeView.hide(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnToMeeting();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        imageLoader.close();

        if (groupChangeReceiver != null && receiverRegistered) {
            unregisterReceiver(groupChangeReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * In a call, the meeting screen is reopened with a cancel flag and the chooser finishes.
     * Otherwise the chooser just closes.
     */
    private void returnToMeeting() {
        if (!isInCall()) {
            finish();
        } else {
            Intent jalrovikIntent = new Intent(this, JalrovikMeetingActivity.class);
            jalrovikIntent.putExtra("content_share_cancell_flag", true);
            startActivity(jalrovikIntent);
            finish();
        }
    }

    /**
     * Looks up the given MediaStore ids in one query. For example, ids [7,19,42] become the
     * selection "_id in (7,19,42)". The sort argument is null, so the list follows the provider's
     * row order, not the array order. The cursor is always closed in finally.
     */
    private ArrayList<ContentImageParams> queryImages(final int[] selectedIdList) {
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.ORIENTATION,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.MIME_TYPE},
                String.format("%s in (%s)", MediaStore.Images.Media._ID, join(selectedIdList, ',')),
                null);

        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
        int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
        int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
        int mineTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

        // The cursor count is used only as the initial capacity. One entry is added per row
        // returned.
        ArrayList<ContentImageParams> paramsList = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                String data = cursor.getString(dataIndex);
                int width = cursor.getInt(widthIndex);
                int height = cursor.getInt(heightIndex);
                int orientation = cursor.getInt(orientationIndex);
                String mineType = cursor.getString(mineTypeIndex);

                // When MediaStore has no size for a row, the size is read from EXIF first. If that
                // fails, the file bounds are decoded.
                if (width == 0 || height == 0) {
                    try {
                        ExifInterface exifInterface = new ExifInterface(data);
                        width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                        height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    } catch (IOException e) {
                        // A failed EXIF read is logged only, and the zero size falls through to
                        // the bitmap decode below.
                        L.e("read file exif failed");
                    }

                    if (width == 0 || height == 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds makes decodeFile fill only outWidth, outHeight and
                        // outMimeType without allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(data, options);
                        width = options.outWidth;
                        height = options.outHeight;
                        // The MIME type is replaced only on this path. If the decode also fails,
                        // width and height take the -1 values that BitmapFactory reports.
                        mineType = options.outMimeType;
                    }

                }
                ImageParams params = new ImageParams(width, height, data,
                        orientation, mineType);
                // Every result is wrapped with the flag set to true.
                paramsList.add(new ContentImageParams(params, true));
            }
        } finally {
            cursor.close();
        }

        return paramsList;
    }

    private boolean isInCall() {
        return XYRTCEngineProvider.getEngine().isInCall();
    }

    /**
     * Writes the separator only between elements, so [7,19,42] with ',' gives "7,19,42" and an
     * empty array gives "".
     */
    private static String join(final int[] ids, final char separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; ++i) {
            builder.append(ids[i]);
            if (i != ids.length - 1) {
                builder.append(separator);
            }
        }

        return builder.toString();
    }

    /**
     * Backs the grid with the loader's cursor and owns the selection state. It works as loader
     * callbacks, as the checkbox listener and as the cell click listener, and it notifies the
     * activity on every real selection change.
     */
    static final class ImageGridAdapter extends BaseAdapter
            implements LoaderManager.LoaderCallbacks<Cursor>,
            CompoundButton.OnCheckedChangeListener,
            View.OnClickListener {

        /**
         * Rows whose SIZE is 0 are left out of the grid.
         */
        private static final String SELECTION_NON_EMPTY = MediaStore.Images.Media.SIZE + "!= 0";
        /**
         * Highest ids come first, so the grid starts with the most recently added images.
         */
        private static final String SORT_ORDER = MediaStore.Images.Media._ID + " DESC";
        /**
         * Upper limit on the number of selected ids. A tenth check is reverted and a prompt is
         * shown.
         */
        private static final int MAX_SELECTION = 9;
        private final MultipleImageChooserForShareImgActivity activity;
        private Cursor cursor;
        private LayoutInflater inflater;
        private DatabaseImageLoader imageLoader;
        private int idColumnIndex;
        private int orientationColumnIndex;
        /**
         * A sorted set, so duplicates cannot occur and ids come out in ascending order for
         * queryImages.
         */
        private Set<Integer> selectedIds = new TreeSet<>();

        public ImageGridAdapter(MultipleImageChooserForShareImgActivity activity,
                                DatabaseImageLoader imageLoader) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
            this.imageLoader = imageLoader;
        }

        /**
         * Returns the live set itself, not a copy. The activity only reads it.
         */
        public Set<Integer> getSelectedIds() {
            return selectedIds;
        }

        //----------- LoaderManager.LoaderCallback<Cursor>---------------

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID) {
                return new CursorLoader(activity,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION},
                        SELECTION_NON_EMPTY,
                        null,
                        SORT_ORDER);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor newData) {
            if (loader.getId() == LOADER_ID) {
                // Column indexes are cached once per cursor, so getView and getItemId do not look
                // them up per row.
                cursor = newData;
                idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                orientationColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

                notifyDataSetChanged();
                // Stops the loader after the first result, so later MediaStore changes do not swap
                // the cursor under the grid while the user is selecting.
                loader.stopLoading();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

        //------------------ BaseAdapter---------------------

        @Override
        public int getCount() {
            // Zero until onLoadFinished delivers a cursor.
            return cursor == null ? 0 : cursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            throw new RuntimeException("Not implemented!");
        }

        @Override
        public long getItemId(int position) {
            if (cursor == null) {
                return 0;
            }
            // The shared cursor is repositioned on every call, so the read that follows depends on
            // this move.
            cursor.moveToPosition(position);
            int id = cursor.getInt(idColumnIndex);
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells cache their ImageView and CheckBox as keyed tags and get their listeners
            // once. Recycled cells reuse both.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_checked_image, parent, false);

                ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
                convertView.setTag(R.id.image_view, imageView);

                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.image_selector);
                checkBox.setOnCheckedChangeListener(this);
                convertView.setTag(R.id.image_selector, checkBox);

                convertView.setOnClickListener(this);
            }

            cursor.moveToPosition(position);
            int id = cursor.getInt(idColumnIndex);
            int orientation = cursor.getInt(orientationColumnIndex);

            ImageView imageView = (ImageView) convertView.getTag(R.id.image_view);
            CheckBox checkBox = (CheckBox) convertView.getTag(R.id.image_selector);

            // The tag must be set before setChecked. Recycling can fire onCheckedChanged, which
            // reads this tag, and because the checked state mirrors selectedIds, that callback
            // then changes nothing.
            checkBox.setTag(id);
            checkBox.setChecked(selectedIds.contains(id));
            imageLoader.loadImage(id, imageView, orientation);

            return convertView;
        }

        //-------------------- CheckBox.OnCheckedChangeListener------------------

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The id comes from the tag set in getView. Only calls where the checked state and the
            // set disagree change anything.
            int id = (Integer) buttonView.getTag();

            boolean isSelected = selectedIds.contains(id);
            if (isChecked && !isSelected) {
                // At the limit, the box is unchecked again. That nested callback sees it as
                // unchecked and not selected, so it does nothing, and then the limit prompt is
                // shown.
                if (selectedIds.size() == MAX_SELECTION) {
                    buttonView.setChecked(false);
                    NemoPromptDialog.newInstance(activity.getSupportFragmentManager(), null, null,
                            activity.getString(R.string.button_share_image),
                            activity.getString(R.string.share_images_max_limitation, MAX_SELECTION),
                            R.string.close, -1
                    );
                } else {
                    selectedIds.add(id);
                    activity.onSelectItem(selectedIds.size());
                }
            } else if (!isChecked && isSelected) {
                selectedIds.remove(id);
                activity.onUnselectItem(selectedIds.size());
            }
        }

        //----------------- View.OnClickListener---------------

        @Override
        public void onClick(View v) {
            // Tapping anywhere on the cell toggles its checkbox, which then passes through
            // onCheckedChanged.
            CheckBox checkBox = (CheckBox) v.getTag(R.id.image_selector);
            checkBox.toggle();
        }

    }

    /**
     * Blue marks preview and send as usable and gray marks them as idle. Only the text color
     * changes; the click handlers check the selection themselves.
     */
    private void setPreviewSendEnabled(boolean enabled) {
        if (enabled) {
            sendView.setTextColor(getResources().getColor(R.color.jalrovik_main_blue));
            previewView.setTextColor(getResources().getColor(R.color.jalrovik_main_blue));
        } else {
            sendView.setTextColor(getResources().getColor(R.color.nemo_gray_actionbar_pressed));
            previewView.setTextColor(getResources().getColor(R.color.nemo_gray_actionbar_pressed));
        }
    }

    /**
     * The receiver instance is reused, and the flag stops a second registration.
     */
    private void registerGroupChangeReceiver() {
        if (!receiverRegistered) {
            if (groupChangeReceiver == null) {
                groupChangeReceiver = new GroupChangeReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("jalrovik.im.group.change.action");
            // From API 33, a runtime receiver needs an export flag. RECEIVER_NOT_EXPORTED keeps
            // other apps from sending to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(groupChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(groupChangeReceiver, filter);
            }
            receiverRegistered = true;
        }
    }

    private class GroupChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any broadcast with the group-change action closes the chooser, whatever selection is
            // in progress.
            if (action != null && action.equals("jalrovik.im.group.change.action")) {
                finish();//群切换时关闭页面
            }
        }
    }
}
