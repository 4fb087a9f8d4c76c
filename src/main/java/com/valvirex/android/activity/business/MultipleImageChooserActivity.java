/*
 * Lets the user pick up to nine images from the device's external media store and returns their
 * media ids to the caller. onCreate starts a CursorLoader through ImageAdapter, which is at once
 * the grid adapter, the loader callbacks and the checkbox listener; when the cursor arrives the
 * adapter keeps it and refreshes the grid. Checking or unchecking a cell updates the adapter's set
 * of selected ids and calls back into the activity to move the badge on the send button. Pressing
 * send copies the set into an int array under the DATA extra and finishes, while the home button
 * finishes without setting a result.
 */
package com.valvirex.android.activity.business;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.log.L;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.utils.DatabaseImageLoader;
import com.valvirex.android.view.BadgeView;
import com.valvirex.android.view.dialog.NemoPromptDialog;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * 多图片选择器
 *
 */

public class MultipleImageChooserActivity extends BaseMobileActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the int array of selected media ids is returned.
     */
    public final static String DATA = "MultipleImageChooserActivity.DATA";
    private static final String TAG = MultipleImageChooserActivity.class.getSimpleName();

    /**
     * Created in onCreate, shared with the adapter for thumbnails, and closed in onDestroy.
     */
    private DatabaseImageLoader imageLoader;
    private ImageAdapter adapter;
    private BadgeView badgeView;
    /**
     * Loader id used both when starting the loader and to filter the adapter's loader callbacks.
     */
    private static final int LOAD_IMAGE = 0;

    @Override
    protected void enableHomeButton(boolean enable) {
        ActionBar actionBar = getSupportActionBar();
        // The support action bar exists only after setSupportActionBar in onCreate, so the null
        // check covers calls made before that.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enable);
            actionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            Set<Integer> selected = adapter.getSelected();
            // Iterating the TreeSet yields ids in ascending order, so selecting 42, 7 and 15 in
            // any order returns [7, 15, 42].
            int[] data = new int[selected.size()];
            int i = 0;
            for (Integer d : selected) {
                data[i] = d;
                i++;
            }
            L.i(String.format("selected images: %s", Arrays.toString(data)));
            Intent result = new Intent();
            result.putExtra(DATA, data);
            // The caller sees success even when nothing was picked.
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mul_img_chooser);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        imageLoader = new DatabaseImageLoader(getApplicationContext());
        adapter = new ImageAdapter(this, imageLoader);
        // The adapter is passed as the loader callbacks, so the cursor it receives is the same one
        // the grid reads from.
        getLoaderManager().initLoader(LOAD_IMAGE, null, adapter);
        GridView grid = (GridView) findViewById(R.id.gridview);
        grid.setAdapter(adapter);

        // 初始化发送按钮上的数量显示控件
        View send = findViewById(R.id.send);
        send.setOnClickListener(this);
        // The badge starts hidden; onSelectItem and onUnselectItem show and hide it as the count
        // crosses zero.
        badgeView = new BadgeView(this, send, true);
        badgeView.setBadgePosition(8);
        badgeView.hide();
    }

    @Override
    protected void onDestroy() {
        // Releases the loader created in onCreate before the base class tears down.
        imageLoader.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing here sets no result, so the caller gets the default cancelled result.
            finish();
            return true;
        }
        return false;
    }

    /**
     * Called by the adapter after an id is added, with the new set size; the badge is shown only
     * when the count goes from zero to one.
     */
    public void onSelectItem(int size) {
        badgeView.increment(1);
        if (size == 1) badgeView.show(true);
    }

    /**
     * Counterpart of onSelectItem; hides the badge once the last selection is removed.
     */
    public void onUnselectItem(int size) {
        badgeView.decrement(1);
        if (size == 0) badgeView.hide(true);
    }

    /**
     * Serves three roles: grid adapter over the image cursor, loader callbacks that supply that
     * cursor, and listener for each cell's checkbox and tap.
     */
    final static class ImageAdapter extends BaseAdapter implements LoaderManager.LoaderCallbacks<Cursor>,
            CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        private final static String SORT_ORDER = MediaStore.Images.Media._ID + " DESC";
        /**
         * Excludes media rows whose recorded size is zero.
         */
        private final static String SELECTION_NOT_EMPTY = MediaStore.Images.Media.SIZE + "!= 0";
        /**
         * Upper bound on the size of selected; a check beyond it is reverted in onCheckedChanged.
         */
        private final static int MAX_SELECTION = 9;

        private final MultipleImageChooserActivity ctx;
        private LayoutInflater inflater;
        private DatabaseImageLoader imageLoader;
        /**
         * Holds media ids in ascending order; adding an id twice keeps one copy.
         */
        private Set<Integer> selected = new TreeSet<Integer>();
        /**
         * Null until onLoadFinished; getCount reports zero until then, so the grid does not call
         * getView on a null cursor.
         */
        private Cursor csImage;
        private int idIndex;
        private int orientationIndex;

        public ImageAdapter(MultipleImageChooserActivity ctx, DatabaseImageLoader loader) {
            this.ctx = ctx;
            this.inflater = LayoutInflater.from(ctx);
            this.imageLoader = loader;
        }

        @Override
        public int getCount() {
            return (csImage == null) ? 0 : csImage.getCount();
        }

        @Override
        public Object getItem(int position) {
            throw new RuntimeException("Not implemented!");
        }

        @Override
        public long getItemId(int position) {
            // Before the cursor arrives every position maps to id 0.
            if (csImage == null) return 0;
            csImage.moveToPosition(position);
            return csImage.getInt(idIndex);
        }

        public Set<Integer> getSelected() {
            return selected;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_checked_image, parent, false);
                // The image view and checkbox are cached as tags keyed by their own view ids, so
                // recycled cells skip the lookups.
                view.setTag(R.id.image_view, view.findViewById(R.id.image_view));
                CheckBox cb = (CheckBox) view.findViewById(R.id.image_selector);
                cb.setOnCheckedChangeListener(this);
                view.setTag(R.id.image_selector, cb);
                // Tapping anywhere on the cell toggles the checkbox through onClick.
                view.setOnClickListener(this);
            }
            csImage.moveToPosition(position);
            int id = csImage.getInt(idIndex);
            int orientation = csImage.getInt(orientationIndex);
            ImageView imageView = (ImageView) view.getTag(R.id.image_view);
            CheckBox cb = (CheckBox) view.getTag(R.id.image_selector);
            // The new id must be tagged before setChecked, because setChecked can fire
            // onCheckedChanged, which reads the id from this tag; as the checked state then
            // matches selected, the listener changes nothing.
            cb.setTag(id);
            cb.setChecked(selected.contains(id));
            imageLoader.loadImage(id, imageView, orientation);
            return view;
        }

        @Override
        public void onCheckedChanged(CompoundButton view, boolean checked) {
            // The id comes from the tag set in getView, so each checkbox reports the media row it
            // currently shows.
            int id = (Integer) view.getTag();
            boolean isSelected = selected.contains(id);
            // Only a checked state that disagrees with selected changes it, so redundant events
            // from getView or from a revert are ignored.
            if (checked && !isSelected) {
                // With nine ids already selected, a tenth check is undone and a prompt is shown;
                // the reverting setChecked(false) re-enters this method with checked false and an
                // unselected id, which matches neither branch.
                if (selected.size() == MAX_SELECTION ) {
                    view.setChecked(false);
                    NemoPromptDialog.newInstance(ctx.getSupportFragmentManager(), null, null, ctx.getString(R.string.circle_album), ctx.getString(R.string.upload_max_limitation, MAX_SELECTION),R.string.close,-1);
                } else {
                    this.selected.add(id);
                    ctx.onSelectItem(this.selected.size());
                }
            } else if (!checked && isSelected) {
                this.selected.remove(id);
                ctx.onUnselectItem(this.selected.size());
            }
        }

        @Override
        public void onClick(View view) {
            CheckBox cb = (CheckBox) view.getTag(R.id.image_selector);
            // Toggling goes through onCheckedChanged, so taps and direct checkbox clicks share the
            // same selection rules.
            cb.toggle();
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOAD_IMAGE) {
                // Queries only the id and orientation columns, newest id first, and leaves out
                // empty files.
                return new CursorLoader(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION}, SELECTION_NOT_EMPTY, null, SORT_ORDER);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cs) {
            if (loader.getId() == LOAD_IMAGE) {
                // Column indexes are looked up once here and reused by every getView and getItemId
                // call.
                csImage = cs;
                idIndex = cs.getColumnIndex(MediaStore.Images.Media._ID);
                orientationIndex = csImage.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                notifyDataSetChanged();
                // Stops further delivery from the loader, so later media-store changes do not
                // replace this cursor.
                loader.stopLoading();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
