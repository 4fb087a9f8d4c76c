/*
 * Computes the pixel size of one video tile in a gallery or speaker layout and returns its area. A
 * shared singleton holds the inputs set by its setters: context, container size, lock flag, local
 * and locked URIs, and the IPC flag. getArea records the content flag and layout type, then calls
 * computeArea, which picks a branch by tile count, orientation and index and leaves the result in
 * cellWidth and cellHeight. setContext must run before getArea, because the orientation check and
 * the padding both come from the Context.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;

import com.valvirex.android.R;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class LayoutAreaManager {
    private static final String TAG = "LayoutAreaManager";
    /**
     * Created lazily by getInstance. All callers share this state, so one caller's setters change
     * every other caller's results.
     */
    private static LayoutAreaManager instance;

    public static final int MAX_COLUMNS = 6;

    /**
     * Used for 16:9 tiles, where height = width * 9 / 16 with integer division.
     */
    private static final int ASPECT_HEIGHT = 16;
    private static final int ASPECT_WIDTH = 9;

    /**
     * Used for thumbnails: height = width * 10 / 16 in landscape, or width = height * 10 / 16 in
     * portrait.
     */
    private static final int PORTRAIT_HEIGHT = 16;
    private static final int PORTRAIT_WIDTH = 10;

    private int cellWidth;
    private int cellHeight;
    private int area;
    private boolean lockedPeople;

    private Context context;

    private int containerWidth;
    private int containerHeight;

    private int cellPadding;
    private boolean hasContent;
    private boolean onlyIpc;
    private String localUri;
    private String lockUri;
    private LayoutType layoutType;

    public enum LayoutType {
        GALLERY_TYPE, SPEAKER_TYPE
    }

    /**
     * cout is the tile count and index is the tile's position. Gallery handles counts 1 to 5 and
     * speaker handles 1 to 7. Any other count changes neither dimension, so the area repeats the
     * previous call's values, or is zero before any call.
     */
    private int computeArea(int cout, int index) {
        if (layoutType == LayoutType.GALLERY_TYPE) {
            switch (cout) {
                case 1:
                    if (isLandscape()) {
                        // Example for a landscape 1920x1080 container with no lock: width 960,
                        // height 960*9/16 = 540, area 518400. When locked, the tile fills the
                        // whole container.
                        cellWidth = lockedPeople ? containerWidth : containerWidth / 2;
                        cellHeight = lockedPeople ? containerHeight : cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                    } else {
                        cellWidth = containerWidth;
                        cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                    }
                    break;
                case 2:
                    if (isLandscape()) {
                        // 横屏获取区域容器高度
                        cellHeight = containerHeight / 2;
                        // Two rows of 16:9 tiles: a container 1080 high gives tiles 540 high and
                        // 960 wide. If two of them overflow the width, for example at 1600, the
                        // width drops to 800 and the 16:9 ratio is no longer kept.
                        cellWidth = cellHeight * ASPECT_HEIGHT / ASPECT_WIDTH;
                        if (2 * cellWidth > containerWidth) {
                            cellWidth = containerWidth / 2;
                        }

                        if (lockedPeople) {
                            cellWidth = containerWidth;
                            cellHeight = containerHeight;
                        }
                    } else {// 竖屏显示获取区域容器宽度
                        cellWidth = containerWidth;
                        cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                        // Portrait stacks full-width tiles and caps each height at a third of the
                        // container. A width of 1080 gives a height of 607, and a container 1700
                        // high caps it to 566.
                        if (3 * cellHeight > containerHeight) {
                            cellHeight = containerHeight / 3;
                        }
                    }
                    break;
                case 3:
                    if (isLandscape()) {
                        cellHeight = containerHeight / 2;
                        cellWidth = cellHeight * ASPECT_HEIGHT / ASPECT_WIDTH;
                        if (2 * cellWidth > containerWidth) {
                            cellWidth = containerWidth / 2;
                        }

                        if (lockedPeople) {
                            cellWidth = containerWidth;
                            cellHeight = containerHeight;
                        }
                    } else {
                        cellWidth = containerWidth / 2;
                        cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                    }
                    break;
                case 4:
                case 5:
                    if (isLandscape()) {
                        // Three columns in landscape, so a width of 1920 gives 640x360 tiles.
                        // Portrait uses two columns.
                        cellWidth = lockedPeople ? containerWidth : containerWidth / 3;
                        cellHeight = lockedPeople ? containerHeight : cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                    } else {
                        cellWidth = containerWidth / 2;
                        cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                    }
                    break;
                default:
                    break;
            }

        } else if (layoutType == LayoutType.SPEAKER_TYPE) {
            switch (cout) {
                case 1:
                    layoutMainTile(index);
                    break;
                case 2:
                    // With two tiles in speaker mode, onlyIpc selects the main-tile rule;
                    // otherwise the small-tile rule applies, as it does for counts 3 to 7.
                    if (onlyIpc) {
                        layoutMainTile(index);
                    } else {
                        layoutSmallTile(index);
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    layoutSmallTile(index);
                    break;
                default:
                    break;
            }
        }
        // Product of the final dimensions. The log below reports it together with the inputs that
        // produced it.
        area = cellWidth * cellHeight;
        L.i(TAG, "LayoutAreaManager width: " + cellWidth + ",height: " + cellHeight + ",area: " + area + ",cout: " + cout
                + ",index: " + index + ",isHasContent: " + hasContent + ",isOnlyIpc: " + onlyIpc + ",type: " + layoutType);
        return area;
    }

    public static LayoutAreaManager getInstance() {
        if (instance == null) {
            synchronized (LayoutAreaManager.class) {
                // Checked again inside the lock, so two threads racing here create only one
                // instance.
                if (instance == null) {
                    instance = new LayoutAreaManager();
                }
            }
        }
        return instance;
    }

    private boolean isLandscape() {
        Configuration configuration = context.getResources()
                .getConfiguration();
        // Reads the current configuration on each call, so results follow the Context's
        // orientation at call time.
        boolean bLandscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        return bLandscape;
    }

    private void layoutSmallTile(int index) {
        if (isLandscape()) {
            if (index == 0) {
                // In landscape, index 0 fills the whole container when any lock is set, whether
                // lockUri names another participant or the local one. With no lock it gets the
                // thumbnail size.
                if (StringUtils2.isNotEmpty(lockUri) && !lockUri.equals(localUri)) {
                    //锁定为别人
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                } else if (StringUtils2.isNotBlankString(lockUri)) {
                    //锁定自己
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                } else {
                    // Six thumbnails with seven gaps of cellPadding across the width. For a width
                    // of 1920 and padding 8, the width is (1920 - 56) / 6 = 310 and the height is
                    // 310*10/16 = 193.
                    cellWidth = (containerWidth - 7 * cellPadding) / 6;
                    cellHeight = cellWidth * PORTRAIT_WIDTH / PORTRAIT_HEIGHT;
                }
            } else {
                //显示小屏
                cellWidth = (containerWidth - 7 * cellPadding) / 6;
                cellHeight = cellWidth * PORTRAIT_WIDTH / PORTRAIT_HEIGHT;
            }
        } else {
            // In portrait, index 0 is always a full-width 16:9 tile. Other tiles are tall
            // thumbnails sized from a sixth of the height when hasContent is set, and half-width
            // 16:9 tiles otherwise.
            if (index == 0) {
                cellWidth = containerWidth;
                cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
            } else {
                if (hasContent) {
                    cellHeight = (containerHeight - 7 * cellPadding) / 6;
                    cellWidth = cellHeight * PORTRAIT_WIDTH / PORTRAIT_HEIGHT;
                } else {
                    cellWidth = containerWidth / 2;
                    cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                }
            }
        }
    }

    private void layoutMainTile(int index) {
        if (isLandscape()) {
            if (index == 0) {
                if (StringUtils2.isNotEmpty(lockUri) && !lockUri.equals(localUri)) {
                    //锁定为别人
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                } else if (StringUtils2.isNotBlankString(lockUri)) {
                    //锁定自己
                    cellWidth = containerWidth;
                    cellHeight = containerHeight;
                } else {
                    cellWidth = (containerWidth - 7 * cellPadding) / 6;
                    cellHeight = cellWidth * PORTRAIT_WIDTH / PORTRAIT_HEIGHT;
                }
            } else {
                cellWidth = (containerWidth - 7 * cellPadding) / 6;
                cellHeight = cellWidth * PORTRAIT_WIDTH / PORTRAIT_HEIGHT;
            }
        } else {
            // Unlike layoutSmallTile, portrait index 0 becomes full-width only when a lock is set.
            // Otherwise it gets the same tall thumbnail size as the other tiles.
            if (index == 0) {
                if (StringUtils2.isNotEmpty(lockUri) && !lockUri.equals(localUri)) {
                    //锁定为别人
                    cellWidth = containerWidth;
                    cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                } else if (StringUtils2.isNotBlankString(lockUri)) {
                    //锁定自己
                    cellWidth = containerWidth;
                    cellHeight = cellWidth * ASPECT_WIDTH / ASPECT_HEIGHT;
                } else {
                    cellHeight = (containerHeight - 7 * cellPadding) / 6;
                    cellWidth = cellHeight * PORTRAIT_WIDTH / PORTRAIT_HEIGHT;
                }
            } else {
                cellHeight = (containerHeight - 7 * cellPadding) / 6;
                cellWidth = cellHeight * PORTRAIT_WIDTH / PORTRAIT_HEIGHT;
            }
        }
    }

    public static int dpToPx(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * hasContent and layoutType are stored before computing, because the branches and the log read
     * them. For example, a speaker layout in portrait with count 3 and index 0 returns a
     * full-width 16:9 area.
     */
    public int getArea(int size, int index, boolean isHasContent, LayoutType type) {
        hasContent = isHasContent;
        layoutType = type;
        return computeArea(size, index);
    }

    public void setLockedPeople(boolean islockPeople) {
        lockedPeople = islockPeople;
    }

    public void setContext(Context context) {
        this.context = context;
        // The padding is read in pixels from a dimension resource, truncated to int, and used in
        // every thumbnail formula.
        cellPadding = (int) context.getResources().getDimension(R.dimen.local_cell_pandding);
    }

    /**
     * Sizes are in pixels. Until they are set they stay zero, and every computed area is zero.
     */
    public void setContainerSize(int width,int height){
        this.containerWidth = width;
        this.containerHeight = height;
    }

    public void setOnlyIpc(boolean ipcDevice) {
        this.onlyIpc = ipcDevice;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    /**
     * A non-empty lockUri makes tile 0 fill the container in landscape speaker layouts. It is
     * compared with localUri to tell another participant's lock from the local one.
     */
    public void setLockUri(String lockUri) {
        this.lockUri = lockUri;
    }
}
