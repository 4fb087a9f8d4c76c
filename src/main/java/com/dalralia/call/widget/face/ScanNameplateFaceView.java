/*
 * Places a name and title plate just below a detected face box, scaling its font and height with
 * the face width. setCellSize supplies the parent height used as a lower clamp. setLayoutPosition
 * takes the face bounds, mirrors them for the local front camera, picks big or small sizing and
 * moves the root view. updateLayout then centers the header inside a width of at least minWidthPx,
 * and getStartX and getViewWidth widen narrow faces to that minimum.
 */
package com.dalralia.call.widget.face;

import android.content.Context;
import android.log.L;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class ScanNameplateFaceView extends FaceView {

    private static final String TAG = "ScanNameplateFaceView";
    private View nameplateRoot;
    private Context context;
    private TextView nameTextView;//名字view
    private TextView positionTextView;//职位view
    RelativeLayout headerLayout;

    private int bigNameHeightPx;//大名牌高
    private int smallNameHeightPx;//小名牌高
    private static final int BIG_NAME_HEIGHT_DP = 78;
    private static final int SMALL_NAME_HEIGHT_DP = 58;
    private static final int NAME_FACE_DIVIDE_DP = 10;//人脸和名牌间距
    private static final int DEFAULT_WIDTH_DP = 200;
    private static final int DEFAULT_HEIGHT_DP = 288;
    public static final int LARGE_CELL_WIDTH = 360;//区分大小人脸
    private int defaultWidthPx; //默认宽
    private int defaultHeightPx;//默认高
    /**
     * Lower bound on the plate width in pixels; narrower faces get a plate this wide.
     */
    private int minWidthPx = 248*2;//最小宽
    private int screenWidthPx; //屏幕宽
    private int startXPx;//view的x坐标
    private int startYPx;//view的y坐标
    private int endXPx;//view的right
    private int endYPx;//view的bottom
    private int nameHeightPx;//名牌高度
    private long faceId;//人脸id
    private long participantId;
    private int nameFaceDividePx;
    /**
     * Parent height from setCellSize; it stays 0 until that call, in which case setLayoutPosition
     * clamps endY to 0.
     */
    private int parentHeightPx;
    private boolean heightIncreased;//是否高度增大了


    /**
     * Every constructor inflates the layout at once, so the child views exist before any setter
     * runs.
     */
    public ScanNameplateFaceView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        nameplateRoot = inflate(context, R.layout.layout_scan_nameplate_face_view,this);

        nameTextView = nameplateRoot.findViewById(R.id.face_view_name_tv);
        positionTextView = nameplateRoot.findViewById(R.id.face_view_position_tv);
        bigNameHeightPx = DensityUtils.dip2px(getContext(), BIG_NAME_HEIGHT_DP);
        smallNameHeightPx = DensityUtils.dip2px(getContext(), SMALL_NAME_HEIGHT_DP);//获取名牌高
        headerLayout = nameplateRoot.findViewById(R.id.header_layout);//获取名牌
        screenWidthPx = getContext().getResources().getDisplayMetrics().widthPixels;//屏幕宽
        defaultWidthPx = DensityUtils.dip2px(getContext(),DEFAULT_WIDTH_DP);
        defaultHeightPx = DensityUtils.dip2px(getContext(), DEFAULT_HEIGHT_DP);
        nameFaceDividePx = DensityUtils.dip2px(getContext(),NAME_FACE_DIVIDE_DP);
        this.context = context;
    }

    @Override
    public int getDefaultWidth() {
        return defaultWidthPx;
    }

    @Override
    public int getDefaultHeight() {
        return defaultHeightPx;
    }



    @Override
    public void setViewSize(int width, int height) {

    }

    @Override
    public void setCellSize(int width, int height) {
        // Only the height is kept; it bounds endY in setLayoutPosition, so call this first.
        parentHeightPx = height;
    }

    @Override
    public void updateLayout() {
            // Uses nameHeightPx and the corners from setLayoutPosition, so run it after that call;
            // before it the height is 0.
            RelativeLayout.LayoutParams nameparams = new RelativeLayout.LayoutParams(minWidthPx, nameHeightPx);
            // Space beyond the minimum is split between both sides: a 600px face gives (600 - 496)
            // / 2 = 52, so margins of 72 and 92; below 496px the margins stay 20 and 40.
            int headLayoutWidth = endXPx - startXPx >= minWidthPx? ((endXPx - startXPx - minWidthPx )/2) : 0;
            int leftMargin = 20 + headLayoutWidth;
            int rightMargin = 40 + headLayoutWidth;
            nameparams.setMargins(leftMargin, 0, rightMargin, 0);
            headerLayout.setLayoutParams(nameparams);//重设置名牌的布局

    }

    @Override
    public void setTouchPoint(float x, float y) {

    }

    @Override
    public void setLayoutPosition(boolean isLocalParticipant,int left, int top, int right, int bottom) {
            // The local front-camera preview is mirrored, so the box is flipped across the screen
            // width: on a 1080px screen, left 100 and right 400 become 680 and 980.
            if (isLocalParticipant && isFrontCamera()) {  //如果是自己并且用了前置，就把水平位置镜像
                this.startXPx = screenWidthPx - right;
                this.endXPx = screenWidthPx - left;
            } else {
                this.startXPx = left;
                this.endXPx = right;
            }

            // The plate starts 25px below the face bottom.
            this.startYPx = bottom + 25;
            // Faces wider than 360px use the 78dp plate and big fonts, others the 58dp plate and
            // small fonts; nameHeightPx keeps the choice for updateLayout.
            if(endXPx-startXPx>LARGE_CELL_WIDTH){//判断大人脸
                nameHeightPx = bigNameHeightPx;//使用大尺寸
                nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_name_big));
                positionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_position_big));
                this.endYPx =  this.startYPx + bigNameHeightPx;
            }else {
                nameHeightPx = smallNameHeightPx;//使用小尺寸
                nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_name_small));
                positionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.face_view_position_small));
                this.endYPx =  this.startYPx + smallNameHeightPx;
            }

            // Only the bottom moves, so a clamped plate gets shorter.
            if(endYPx>parentHeightPx){
                endYPx = parentHeightPx;//如果底部超过父控件，修改底部坐标
            }
            L.i(TAG,"screenWidth:"+screenWidthPx);
            L.i(TAG,"nameHeightInPxBig:"+bigNameHeightPx);
            L.i(TAG,"nameFaceDivide:"+nameFaceDividePx);
            L.i(TAG,"width:"+getWidth());
            L.i(TAG,"height:"+getHeight());

        // Compares with lastHeight from the previous call, which is 0 before the first.
        heightIncreased = getHeight()-lastHeight>0?true:false;
        lastHeight = getHeight();
        // nameplateRoot is this view itself, so these calls move the whole plate; the left edge
        // comes from getStartX and the right from the raw endXPx.
        nameplateRoot.setLeft(getStartX());
        nameplateRoot.setRight(getEndX());
        nameplateRoot.setTop(getStartY());
        nameplateRoot.setBottom(getEndY());
    }
    private int lastHeight;
    @Override
    public int getViewWidth() {
        if(endXPx-startXPx>=minWidthPx) {
            return endXPx - startXPx;
        }else{
            return minWidthPx;
        }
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
        // A face narrower than minWidthPx is widened on both sides: a 300px face gives (496 - 300)
        // / 2 = 98, so startX moves 98px left.
        if (endXPx - startXPx >= minWidthPx) {//判断名字位置是否需要微调
            return startXPx;
        } else {
            int offsetPx = (minWidthPx-endXPx+startXPx)/2;  //表示横向的偏移量
            return startXPx - offsetPx;
        }

    }

    @Override
    public int getStartY() {
        return startYPx;
    }

    @Override
    public void setFaceId(long faceId) {
            this.faceId = faceId;
        // -1 hides only the header layout, not the root view.
        if (faceId == -1) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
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
        // A null or empty title hides the title line.
        if(TextUtils.isEmpty(position)) {
            positionTextView.setVisibility(View.GONE);
            positionTextView.setText(position);
        }else{
            positionTextView.setVisibility(View.VISIBLE);
            positionTextView.setText(position);
        }
    }

    public ScanNameplateFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ScanNameplateFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
}
