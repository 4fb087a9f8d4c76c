/*
 * Draws a fixed-size name and job-title plate at a spot chosen from the screen orientation and the
 * cell size, not from the face bounds passed in. initViews converts the dp constants to pixels and
 * reads the screen size. setCellSize and setViewSize must run before setLayoutPosition, which
 * fills the corners, sets the text sizes and moves the root view there. updateLayout separately
 * sizes the two text views for the current orientation, stacking the title under the name.
 * setFaceId and setPosition hide the whole plate or only the title line.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class NameplateFaceView extends FaceView {
    private static final String TAG = "NameplateFaceView";

    /**
     * Always true, so every constructor runs initViews.
     */
    private final boolean initialized = true;

    private Context context;


    private View nameplateRoot;//名牌


    private TextView nameTextView; //名字的view

    private TextView positionTextView; //职位的view


    /**
     * Width reported by getViewWidth until setLayoutPosition replaces it with the landscape or
     * portrait plate width.
     */
    private int viewWidthPx = 248*2;

    // 默认人脸的宽高，简单的直接固定
    private static final int FACE_SIZE_DP = 80; //人脸宽高

    private int nameHeightPx;
    private int positionHeightPx;


    private static final int LANDSCAPE_WIDTH_DP = 292; //名牌宽度

    private int landscapeWidthPx;

    private static final int LANDSCAPE_NAME_HEIGHT_DP = 48; //名字高度


    private static final int LANDSCAPE_POSITION_HEIGHT_DP = 32; //职位高度


    private static final int PORTRAIT_WIDTH_DP = 244; //名牌宽度

    private int portraitWidthPx;

    private static final int PORTRAIT_NAME_HEIGHT_DP = 34; //名字高度

    private int portraitNameHeightPx;

    private static final int PORTRAIT_POSITION_HEIGHT_DP = 22; //职位高度

    private int portraitPositionHeightPx;

    /**
     * Set by setCellSize; setLayoutPosition compares it with the screen size to tell a partial
     * cell from a full-screen one.
     */
    private int mCellW;
    private int mCellH;

    private int viewWidth;
    private int viewHeight;

    private int startXPx;
    private int startYPx;

    private int endXPx;
    private int endYPx;

    private long faceId;
    private long participantId;


    private int spareLeftPx;
    private int spareTopPx;


    private int spareWidthPx;
    private int spareHeightPx;

    /**
     * Read once in initViews; nothing here re-reads them when the configuration changes.
     */
    private int screenWidth;
    private int screenHeight;


    private static final int LANDSCAPE_LEFT_OFFSET_DP = 115;  //横屏的时候名字左边的偏移量

    private static final int ALT_WIDTH_DP = 247;

    private static final int ALT_HEIGHT_DP = 225;

    private int bigNameHeightPx;

    private int smallNameHeightPx;

    private static final int FULL_NAME_HEIGHT_DP = 48;

    private static final int MARGIN_LEFT_DP = 30;

    private static final int MARGIN_TOP_DP = 30;

    private static final int BOTTOM_MARGIN_LANDSCAPE_DP = 48;  //横屏的时候底下留的边距

    private static final int LANDSCAPE_POSITION_HEIGHT_ALT_DP = 32;

    private static final int PORTRAIT_NAME_HEIGHT_ALT_DP = 34;

    private static final int PORTRAIT_POSITION_HEIGHT_ALT_DP = 22;

    private static final int NAME_GAP_DP = 10;

    private static final int LANDSCAPE_WIDTH_ALT_DP = 292;

    private static final int PORTRAIT_WIDTH_ALT_DP = 244;

    private float mLastY;
    private float mLastX;


    public static final int LARGE_CELL_WIDTH = 360; //区分大小


    public NameplateFaceView(Context context) {
        super(context);
        if (initialized) {
            initViews(context);
        }
    }

    @Override
    public int getDefaultWidth() {
        return 0;
    }

    @Override
    public int getDefaultHeight() {
        return 0;
    }

    @Override
    public void initViews(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout to this view and returns it, so
        // nameplateRoot is the FaceView itself and the bound setters in setLayoutPosition move the
        // whole view.
        nameplateRoot = View.inflate(context, R.layout.layout_nameplate_face_view, this);

        nameTextView = nameplateRoot.findViewById(R.id.face_view_name_tv);
        positionTextView = nameplateRoot.findViewById(R.id.face_view_position_tv);


        nameHeightPx = DensityUtils.dip2px(getContext(), LANDSCAPE_NAME_HEIGHT_DP); //把指定dp 转为 px的高度
        positionHeightPx = DensityUtils.dip2px(getContext(), LANDSCAPE_POSITION_HEIGHT_DP);

        landscapeWidthPx = DensityUtils.dip2px(getContext(), LANDSCAPE_WIDTH_DP);

        portraitNameHeightPx = DensityUtils.dip2px(getContext(), PORTRAIT_NAME_HEIGHT_DP);
        portraitPositionHeightPx = DensityUtils.dip2px(getContext(), PORTRAIT_POSITION_HEIGHT_DP);

        portraitWidthPx = DensityUtils.dip2px(getContext(), PORTRAIT_WIDTH_DP);

        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;//屏幕宽
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;  //屏幕高

        bigNameHeightPx = DensityUtils.dip2px(getContext(), FULL_NAME_HEIGHT_DP);//大名牌高
        smallNameHeightPx = DensityUtils.dip2px(getContext(), PORTRAIT_NAME_HEIGHT_DP);//小名牌高
    }


    @Override
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * 设置每个adaptive cell的宽高
     */
    @Override
    public void setCellSize(int cellW, int cellH) {

        mCellW = cellW;
        mCellH = cellH;
    }

    @Override
    public void updateLayout() {
        // Reads the orientation on each call, so calling again after a rotation applies the other
        // set of sizes; an orientation that is neither landscape nor portrait leaves the params
        // untouched.
        int orientation = this.getResources().getConfiguration().orientation;  //分横竖屏的
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//如果是横屏
            L.i(TAG, "setContentSize   横屏");
            // LayoutParams resolves to RelativeLayout.LayoutParams, inherited through FaceView.
            LayoutParams nameparams = new LayoutParams(landscapeWidthPx, nameHeightPx);

            nameparams.setMargins(0, 0, 0, 0);
            nameTextView.setLayoutParams(nameparams);

            LayoutParams positionParams = new LayoutParams(landscapeWidthPx, positionHeightPx);

            // A top margin equal to the name height puts the title directly under the name; if
            // 48dp is 96px, the title spans 96 to 160px.
            positionParams.setMargins(0, nameHeightPx, 0, 0);

            positionTextView.setLayoutParams(positionParams);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
            L.i(TAG, "setContentSize   竖屏");
            // Only logs the speaker-with-several-cells case; the portrait sizes are the same
            // either way.
            if (isMoreCells() && isInSpeaker()) {
                L.i(TAG, "setContentSize   竖屏 1 + n");
            }
            LayoutParams nameparams = new LayoutParams(portraitWidthPx, portraitNameHeightPx);
            nameparams.setMargins(0, 0, 0, 0);
            nameTextView.setLayoutParams(nameparams);

            LayoutParams positionParams = new LayoutParams(portraitWidthPx, portraitPositionHeightPx);
            positionParams.setMargins(0, portraitNameHeightPx + 0, 0, 0);
            positionTextView.setLayoutParams(positionParams);
        }
    }

    @Override
    public void setTouchPoint(float x, float y) {
        this.mLastX = x;
        this.mLastY = y;
    }

    /**
     * 按横竖屏计算名牌的位置
     */
    @Override
    public void setLayoutPosition(boolean isLocalParticipant, int left, int top, int right, int bottom) {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {  //如果是横屏

            // A narrower cell is centered on screen, so the fixed 115dp offset is pulled left by
            // half the spare width: with a 2400px screen, a 2000px cell and 115dp at 230px, startX
            // is 230 - 200 = 30.
            if (mCellW < screenWidth && viewWidth < screenWidth) { //cell宽度小于屏幕宽度
                L.i(TAG, "setLayoutPosition   横屏 mCellW < screenWidth");
                startXPx = DensityUtils.dip2px(getContext(), LANDSCAPE_LEFT_OFFSET_DP) - (screenWidth - mCellW) / 2;  //开始位置是 115dp 减去 (screenWidth - mCellW) / 2
            } else {
                L.i(TAG, "setLayoutPosition   横屏");
                startXPx = DensityUtils.dip2px(getContext(), LANDSCAPE_LEFT_OFFSET_DP);
            }
            // The plate is anchored to the screen bottom: if 48dp is 96px on a 1080px-high screen,
            // endY is 984, and with name and title heights of 96 and 64, startY is 824.
            endXPx = startXPx + landscapeWidthPx;
            endYPx = screenHeight - DensityUtils.dip2px(getContext(), BOTTOM_MARGIN_LANDSCAPE_DP);  //屏幕高 - 到底部的距离
            startYPx = endYPx - nameHeightPx - positionHeightPx;

            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_name_big));
            positionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_position_small));

            viewWidthPx = landscapeWidthPx;

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The plate sits against the cell bottom only when both the cell and the view are
            // shorter than the screen; otherwise it uses the screen bottom.
            if (mCellH < screenHeight && viewHeight < screenHeight) {
                L.i(TAG, "setLayoutPosition   竖屏 - mCellH < screenHeight");

                startXPx = DensityUtils.dip2px(getContext(), MARGIN_LEFT_DP);
                endXPx = startXPx + portraitWidthPx;
                // For example, a 1000px cell with 30dp at 60px and portrait heights of 68 and 44
                // gives endY 940 and startY 828.
                endYPx = mCellH - DensityUtils.dip2px(getContext(), MARGIN_TOP_DP);  //cell的高度 - 底部间距
                startYPx = endYPx - portraitNameHeightPx - portraitPositionHeightPx;


            } else {
                L.i(TAG, "setLayoutPosition   竖屏- mCellH = screenHeight");

                startXPx = DensityUtils.dip2px(getContext(), MARGIN_LEFT_DP);  //30dp 的间距
                endXPx = startXPx + portraitWidthPx;
                endYPx = screenHeight - DensityUtils.dip2px(getContext(), MARGIN_TOP_DP);  //屏幕的总高 - 下边间距
                startYPx = endYPx - portraitNameHeightPx - portraitPositionHeightPx;
            }

            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_name_small));
            positionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_position_small));

            viewWidthPx = portraitWidthPx;

        }

        // Sets the bounds directly, without a layout pass, so the parent's next layout can replace
        // them; for any other orientation the previous corners are applied again.
        nameplateRoot.setLeft(getStartX());  //设置名牌 Root view 的位置
        nameplateRoot.setRight(getEndX());
        nameplateRoot.setTop(getStartY());
        nameplateRoot.setBottom(getEndY());
    }

    @Override
    public int getViewWidth() {
        return viewWidthPx;
    }

    @Override
    public int getEndX() {
        return endXPx;
    }

    @Override
    public int getEndY() {
        return endYPx;
    }

    @Override
    public long getFaceId() {
        return faceId;
    }

    @Override
    public long getParticipantId() {
        return participantId;
    }

    @Override
    public int getStartX() {
        return startXPx;
    }

    @Override
    public int getStartY() {
        return startYPx;
    }

    @Override
    public void setFaceId(long faceId) {
        this.faceId = faceId;
        // -1 means no face: the whole view goes GONE and takes no space in the parent; any other
        // id shows it.
        if (faceId == -1) {
            nameplateRoot.setVisibility(GONE);
        } else {
            nameplateRoot.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setName(String name) {
        nameTextView.setText(name);
    }

    @Override
    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    @Override
    public void setPosition(String position) {
        // TextUtils.isEmpty is also true for null, so a missing title collapses its line; the text
        // is set in both cases.
        if (TextUtils.isEmpty(position)) {
            positionTextView.setVisibility(View.GONE);
        } else {
            positionTextView.setVisibility(View.VISIBLE);
        }
        positionTextView.setText(position);
    }

    public NameplateFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (initialized) {
            initViews(context);
        }
    }

    public NameplateFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (initialized) {
            initViews(context);
        }
    }

}
