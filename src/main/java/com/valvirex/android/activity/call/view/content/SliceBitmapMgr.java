/*
 * Keeps a grid of bitmap tiles that together cover one content image, with one tile per slice of
 * the frame. update compares the frame's width, height and slice size with the stored ones and
 * rebuilds the empty grid when any differ or no grid exists. It then decodes each listed slice's
 * bytes into its cell, reusing the cell's bitmap as the decode target. checkValid reports whether
 * every cell now holds a bitmap, and the getters hand the grid and its sizes to the code that
 * draws it.
 */
package com.valvirex.android.activity.call.view.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.logging.Logger;

public class SliceBitmapMgr {
    private static final Logger LOGGER = Logger.getLogger(SliceBitmapMgr.class.getSimpleName());
    /**
     * Tile counts per column and per row, derived in reinit by rounding the image size up to whole
     * slices.
     */
    private int mRow = 0;
    private int mColumn = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mSliceWidth = 0;
    private int mSliceHeight = 0;
    /**
     * Indexed [row][column]; null until reinit sees all six sizes positive, and dropped again
     * after a failed update.
     */
    private Bitmap[][] mMatrix = null;

    /**
     * Frees each tile using the current mRow and mColumn, which is why reinit calls this before it
     * overwrites them.
     */
    private void recycleBitmap() {
        if (null != mMatrix) {
            for (int i = 0; i < mRow; ++i) {
                for (int j = 0; j < mColumn; ++j) {
                    if (null != mMatrix[i][j]) {
                        mMatrix[i][j].recycle();
                    }
                }
            }
        }
        mMatrix = null;
    }

    private void reinit(ContentFrame frame) {
        recycleBitmap();
        mWidth = frame.getMetadata().getWidth();
        mHeight = frame.getMetadata().getHeight();
        mSliceWidth = frame.getMetadata().getSliceWidth();
        mSliceHeight = frame.getMetadata().getSliceHeight();
        // A zero slice size would divide by zero, so it yields an empty grid instead.
        if (mSliceWidth != 0) {
            // Ceiling division: width 1000 with slice width 256 gives (1000 + 255) / 256 = 4
            // columns, the last one 232 pixels wide.
            mColumn = (mWidth + mSliceWidth - 1) / mSliceWidth;
        } else {
            mColumn = 0;
        }
        if (mSliceHeight != 0) {
            mRow = (mHeight + mSliceHeight - 1) / mSliceHeight;
        } else {
            mRow = 0;
        }
        // Any non-positive size leaves mMatrix null, so checkValid fails and update rejects every
        // slice.
        if (mRow > 0 && mColumn > 0 && mWidth > 0 && mHeight > 0 && mSliceHeight > 0 && mSliceWidth > 0) {
            // Creates a mRow by mColumn array whose cells all start null.
            mMatrix = (Bitmap[][]) Array.newInstance(Bitmap.class, mRow, mColumn);
        }
    }

    /**
     * True only when the grid exists and every cell has been filled by some update; logs the first
     * reason it fails.
     */
    public boolean checkValid() {
        if (mRow > 0 && mColumn > 0 && mWidth > 0 && mHeight > 0 && mSliceHeight > 0 && mSliceWidth > 0) {
            if (null == mMatrix) {
                LOGGER.warning("checkValid false mMatrix is null");
                return false;
            }
            for (int i = 0; i < mRow; ++i) {
                for (int j = 0; j < mColumn; ++j) {
                    if (null == mMatrix[i][j]){
                        LOGGER.warning("checkValid false mMatrix["+i+"]["+j+"]  is null");
                        return false;
                    }
                }
            }
            return true;
        } else {
            LOGGER.warning("checkValid false row "+mRow+" mColumn "+mColumn
              +" mWidth "+ mWidth +" mHeight "+ mHeight +" mSliceHeight "+ mSliceHeight +" mSliceWidth "+mSliceWidth);
            return false;
        }
    }

    public int getmColumn() {
        return mColumn;
    }

    public Bitmap[][] getmMatrix() {
        return mMatrix;
    }

    public int getmRow() {
        return mRow;
    }

    public int getmSliceHeight() {
        return mSliceHeight;
    }

    public int getmSliceWidth() {
        return mSliceWidth;
    }

    /**
     * Returns true only when every entry of the slice map was decoded; it stops at the first slice
     * with no name, no data, a bad position or a bad size, keeping the cells already written and
     * returning false.
     */
    public boolean update(ContentFrame frame) {
        // With unchanged geometry the old tiles are kept, so cells for slices absent from this
        // frame show their previous content.
        if (mWidth != frame.getMetadata().getWidth() || mHeight != frame.getMetadata().getHeight()
                || mSliceWidth != frame.getMetadata().getSliceWidth() || mSliceHeight != frame.getMetadata().getSliceHeight()
                || null == mMatrix) {
            reinit(frame);
        }
        boolean ret = false;
        ByteArrayInputStream boundsStream = null;
        ByteArrayInputStream sliceStream = null;
        try {
            Iterator<Integer> itor = frame.getMetadata().getSlices().keySet().iterator();
            // Each decoded slice continues the loop; every other path reaches a break, and only an
            // exhausted iterator sets ret first.
            while (true) {
                if (itor.hasNext()) {
                    Integer pos = itor.next();
                    String sliceName = frame.getMetadata().getSlices().get(pos);
                    if (null != sliceName) {
                        byte[] ba = frame.getData().get(sliceName);
                        if (null != ba) {
                            // pos is a row-major cell index; the bound is computed as a long so
                            // mRow * mColumn cannot overflow.
                            if (null == mMatrix || null == pos || pos < 0 || pos >= (long) mRow * mColumn) {
                                LOGGER.warning("update slice position out of range: " + pos);
                                break;
                            }
                            // With 4 columns, pos 9 gives row 9 / 4 = 2 and column 9 % 4 = 1.
                            int row = pos / mColumn;
                            int column = pos % mColumn;
                            {
                                Options options = new Options();
                                // Reads only the encoded image's width and height, without
                                // allocating pixels.
                                options.inJustDecodeBounds = true;
                                boundsStream = new ByteArrayInputStream(ba);
                                BitmapFactory.decodeStream(boundsStream, null, options);
                                // Edge slices may be smaller than the slice size but never larger;
                                // a header that fails to decode reports a non-positive size and is
                                // rejected too.
                                if (options.outWidth <= 0 || options.outHeight <= 0
                                        || options.outWidth > mSliceWidth || options.outHeight > mSliceHeight) {
                                    LOGGER.warning("update slice size out of range: " + options.outWidth + "x" + options.outHeight);
                                    break;
                                }
                                // The target bitmap is sized exactly to the slice so the decode
                                // below can write into it.
                                if (null == mMatrix[row][column]) {
                                    mMatrix[row][column] = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                                } else if (mMatrix[row][column].getWidth() != options.outWidth || mMatrix[row][column].getHeight() != options.outHeight) {
                                    mMatrix[row][column].recycle();
                                    mMatrix[row][column] = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                                }
                            }
                            {
                                Options option = new Options();
                                option.inBitmap = mMatrix[row][column];
                                option.inMutable = true;
                                option.inSampleSize = 1;
                                // A fresh stream is needed because the bounds pass has already
                                // consumed the previous one.
                                sliceStream = new ByteArrayInputStream(ba);
                                // decodeStream returns null when the bytes cannot be decoded,
                                // which empties the cell and makes checkValid fail.
                                mMatrix[row][column] = BitmapFactory.decodeStream(sliceStream, null, option);
                                continue;
                            }
                        }
                    }
                    break;
                } else {
                    ret = true;
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Dropping the grid after any exception makes the next update rebuild it from scratch.
            recycleBitmap();
        } finally {
            if (null != boundsStream) {
                try {
                    boundsStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != sliceStream) {
                try {
                    sliceStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
