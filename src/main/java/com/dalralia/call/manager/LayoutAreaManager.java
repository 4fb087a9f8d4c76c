/*
 * Computes the pixel area (width × height) for a video cell, given the participant count, the cell
 * index, and a gallery or speaker layout. It uses the screen size, orientation, padding, lock and
 * IPC flags stored earlier through setters. getArea stores the content flag and layout type, then
 * computeArea chooses the dimensions by count and orientation and hands speaker layouts to
 * layoutSpeakerMain or layoutSpeakerSide. Results are kept in fields and logged. The singleton's
 * state is shared by all callers, so setContext and setScreenSize must come before getArea. Counts
 * outside the handled cases keep the previous dimensions.
 */
package com.dalralia.call.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;

import com.valvirex.android.R;
import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 布局控制,传进屏幕大小，人员数量及引用面积,返回渲染目标面积;
 */
public class LayoutAreaManager {


    private static final String TAG = "LayoutAreaManager";
    private static LayoutAreaManager instance;


    private LayoutType layoutType;

    private boolean hasContent;
    private int screenWidth;
    private int screenHeight;
    private int cellPadding;
    private Context context;
    private int area;
    private int width;
    private int height;
    private boolean ipcOnly;
    private String localUri;
    private String lockUri;
    private boolean lockPeople;


    public LayoutAreaManager() {

    }

    public static LayoutAreaManager getInstance() {
        if (instance == null) {
            synchronized (LayoutAreaManager.class) {
                if (instance == null) {
                    instance = new LayoutAreaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rounds to the nearest dp by adding 0.5 and truncating. For example, px 301 at density 2.0
     * gives 150.5 + 0.5 = 151.
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5F);
    }

    /**
     * Reads from the stored context, so setContext must have been called first.
     */
    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The content flag and layout type stay in fields after the call and affect later computeArea
     * results.
     */
    public int getArea(int cout, int index, boolean isContent, LayoutType layoutType) {
        this.hasContent = isContent;
        this.layoutType = layoutType;
        return computeArea(cout, index);
    }

    public void setLockPeople(boolean lockPeople) {
        this.lockPeople = lockPeople;
    }


    public void setContext(Context context) {
        this.context = context;
        // The resource dimension is converted to whole pixels by truncation. It is the gap used
        // between and around the small speaker cells.
        cellPadding = (int) context.getResources().getDimension(R.dimen.local_cell_pandding);
    }

    private static final int RATIO_WIDTH = 16;
    private static final int RATIO_HEIGHT = 9;


    //最大六个面板
    public static final int MAX_COLUMNS = 6;
    /**
     * The 16:10 ratio is used for small thumbnail cells, while full-size cells use 16:9.
     */
    private static final int PORTRAIT_RATIO_WIDTH = 16;
    private static final int PORTRAIT_RATIO_HEIGHT = 10;

    /**
     * In landscape, index 0 fills the screen unless the lock is on the local participant, in which
     * case it gets a thumbnail. Other indexes always get a thumbnail sized from a sixth of the
     * width. Example: screenWidth 1920 and padding 10 give (1920 − 70) / 6 = 308 wide and 308 × 10
     * / 16 = 192 high.
     */
    private void layoutSpeakerMain(int index) {
        if (isLandscape()) {
            if (index == 0) {
                // Locking another participant and having no lock give the same result. Only a
                // non-empty lockUri equal to localUri reaches the thumbnail branch.
                if (StringUtils2.isNotEmpty(lockUri) && !lockUri.equals(localUri)) {
                    //锁定了其他人
                    width = screenWidth;
                    height = screenHeight;
                } else if (StringUtils2.isEmpty(lockUri)) {
                    width = screenWidth;
                    height = screenHeight;
                } else {
                    int caculateWidth = (screenWidth - cellPadding * (MAX_COLUMNS + 1)) / MAX_COLUMNS;
                    width = caculateWidth;
                    height = (caculateWidth * PORTRAIT_RATIO_HEIGHT) / PORTRAIT_RATIO_WIDTH;
                }

            } else {
                int caculateWidth = (screenWidth - cellPadding * (MAX_COLUMNS + 1)) / MAX_COLUMNS;
                width = caculateWidth;
                height = (caculateWidth * PORTRAIT_RATIO_HEIGHT) / PORTRAIT_RATIO_WIDTH;
            }


        } else {
            // Portrait: the main cell is full width at 16:9. For example, width 1080 gives height
            // 1080 × 9 / 16 = 607.
            if (index == 0) {
                if (StringUtils2.isNotEmpty(lockUri) && !lockUri.equals(localUri)) {
                    //锁定了其他人
                    width = screenWidth;
                    height = (width * RATIO_HEIGHT) / RATIO_WIDTH;
                } else if (StringUtils2.isEmpty(lockUri)) {
                    width = screenWidth;
                    height = (width * RATIO_HEIGHT) / RATIO_WIDTH;
                } else {
                    // Portrait thumbnails are sized from a sixth of the height, and width = height
                    // × 10 / 16. For example, screenHeight 1920 and padding 10 give height 308 and
                    // width 192.
                    int caculateHeight = (screenHeight - cellPadding * (MAX_COLUMNS + 1)) / MAX_COLUMNS;
                    height = caculateHeight;
                    width = caculateHeight * PORTRAIT_RATIO_HEIGHT / PORTRAIT_RATIO_WIDTH;
                }

            } else {
                int caculateHeight = (screenHeight - cellPadding * (MAX_COLUMNS + 1)) / MAX_COLUMNS;
                height = caculateHeight;
                width = caculateHeight * PORTRAIT_RATIO_HEIGHT / PORTRAIT_RATIO_WIDTH;
            }
        }
    }

    /**
     * Landscape matches layoutSpeakerMain. In portrait, index 0 is always full width at 16:9
     * regardless of lock. Other cells become height-based thumbnails when content is shared, and
     * half-width 16:9 tiles otherwise.
     */
    private void layoutSpeakerSide(int index) {
        if (isLandscape()) {
            if (index == 0) {
                if (StringUtils2.isNotEmpty(lockUri) && !lockUri.equals(localUri)) {
                    //锁定了其他人
                    width = screenWidth;
                    height = screenHeight;
                } else if (StringUtils2.isEmpty(lockUri)) {
                    width = screenWidth;
                    height = screenHeight;
                } else {
                    int caculateWidth = (screenWidth - cellPadding * (MAX_COLUMNS + 1)) / MAX_COLUMNS;
                    width = caculateWidth;
                    height = (caculateWidth * PORTRAIT_RATIO_HEIGHT) / PORTRAIT_RATIO_WIDTH;
                }

            } else {
                int caculateWidth = (screenWidth - cellPadding * (MAX_COLUMNS + 1)) / MAX_COLUMNS;
                width = caculateWidth;
                height = (caculateWidth * PORTRAIT_RATIO_HEIGHT) / PORTRAIT_RATIO_WIDTH;
            }
        } else {
            if (index == 0) {
                width = screenWidth;
                height = (width * RATIO_HEIGHT) / RATIO_WIDTH;
            } else {
                if (hasContent) {
                    //有内容共享
                    int caculateHeight = (screenHeight - cellPadding * (MAX_COLUMNS + 1)) / MAX_COLUMNS;
                    height = caculateHeight;
                    width = caculateHeight * PORTRAIT_RATIO_HEIGHT / PORTRAIT_RATIO_WIDTH;
                } else {
                    // MAX_COLUMNS / 3 is integer 2, so this is half the screen width. For example,
                    // 1080 gives width 540 and height 540 × 9 / 16 = 303.
                    width = screenWidth / (MAX_COLUMNS / 3);
                    height = (width * RATIO_HEIGHT) / RATIO_WIDTH;
                }
            }
        }
    }

    /**
     * Gallery handles counts 1–5 and ignores index. Speaker handles counts 1–7. Any other count
     * leaves width and height unchanged, so the result is the previous call's area, or 0 on the
     * first call.
     */
    private int computeArea(final int  cout, int index) {
        if (layoutType == LayoutType.GALLERY_TYPE) {
            switch (cout) {
                case 4:
                case 5:
                    if (isLandscape()) {
                        // The integer arithmetic runs left to right. For example, 1920 / 3 = 640,
                        // then 640 × 9 / 16 = 360. lockPeople makes the cell fill the screen
                        // instead.
                        height = lockPeople ? screenHeight : screenWidth / 3 * RATIO_HEIGHT / RATIO_WIDTH;
                        width = lockPeople ? screenWidth : screenWidth / 3;
                    } else {
                        width = screenWidth / 2;
                        height = (width * RATIO_HEIGHT) / RATIO_WIDTH;
                    }
                    break;
                case 3:
                    // The height is half the screen, and the 16:9 width is capped at half the
                    // screen width. For example, 1920×1080 gives height 540 and width 960, which
                    // is not capped because 960 × 2 = 1920. lockPeople then overrides both to full
                    // screen.
                    if (isLandscape()) {
                        height = screenHeight / 2;
                        width = (height * RATIO_WIDTH) / RATIO_HEIGHT;
                        if (width * 2 > screenWidth) {
                            width = screenWidth / 2;
                        }
                        if (lockPeople) {
                            width = screenWidth;
                            height = screenHeight;
                        }

                    } else {
                        width = screenWidth / 2;
                        height = (width * RATIO_HEIGHT) / RATIO_WIDTH;
                    }
                    break;
                case 2:
                    if (isLandscape()) {
                        height = screenHeight / 2;
                        width = (height * RATIO_WIDTH) / RATIO_HEIGHT;
                        if (width * 2 > screenWidth) {
                            width = screenWidth / 2;
                        }
                        if (lockPeople) {
                            width = screenWidth;
                            height = screenHeight;
                        }
                    } else {
                        // Full width at 16:9, with the height capped at a third of the screen. For
                        // example, on 1080×1920 the height is 607, which is kept because 607 × 3 =
                        // 1821 ≤ 1920.
                        width = screenWidth;
                        height = (width * RATIO_HEIGHT) / RATIO_WIDTH;

                        if (height * 3 > screenHeight) {
                            height = screenHeight / 3;
                        }
                    }
                    break;
                case 1:
                    if (isLandscape()) {
                        // Without a lock, the single cell is half the width at 16:9; with
                        // lockPeople it fills the screen.
                        width = lockPeople ? screenWidth : screenWidth / 2;
                        height = lockPeople ? screenHeight : width * RATIO_HEIGHT / RATIO_WIDTH;
                    } else {
                        width = screenWidth;
                        height = (width * RATIO_HEIGHT) / RATIO_WIDTH;
                    }
                    break;
                default:
                    break;
            }

        } else if (layoutType == LayoutType.SPEAKER_TYPE) {

            switch (cout) {
                case 2:
                    // With two participants, IPC-only uses the main layout rules; otherwise the
                    // side layout rules apply.
                    if (ipcOnly) {
                        layoutSpeakerMain(index);
                    } else {
                        layoutSpeakerSide(index);
                    }
                    break;

                case 1:
                    layoutSpeakerMain(index);

                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    layoutSpeakerSide(index);
                    break;
                default:
                    break;
            }

        }
        // The stored width and height are reused by later calls whose count falls outside every
        // handled case.
        area = width * height;
        L.i(TAG, "LayoutAreaManager width: " + width + ",height: " + height + ",area: " + area + ",cout: " + cout + ",index: " + index + ",isHasContent: " + hasContent + ",isOnlyIpc: " + ipcOnly+",type: "+layoutType);
        return area;
    }


    public enum LayoutType {
        GALLERY_TYPE, SPEAKER_TYPE
    }


    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setIpcOnly(boolean isIpcOnly) {
        this.ipcOnly = isIpcOnly;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }
    /**
     * An empty lockUri means no lock in speaker layouts, and only a value equal to localUri counts
     * as locking the local participant.
     */
    public void setLockUri(String lockUri) {
        this.lockUri = lockUri;
    }

}
