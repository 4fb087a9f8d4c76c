/*
 * Makes a view draggable. One OnTouchListener records raw screen coordinates, and moveView shifts
 * the view by the change since the previous event. It then clamps the view inside the display,
 * less status, navigation and bottom bars. Screen metrics are read in the constructor and can be
 * refreshed by attachToActivity. A view must be attached before touches move anything. An optional
 * ToolbarTouchCallback hears down, move and up, and cancel is also reported as up.
 */
package com.dalralia.call.manager.whiteboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.log.L;
import android.view.MotionEvent;
import android.view.View;

import com.jalrovik.common.utils.ScreenUtils;

/**
 * 处理touch事件
 */
public class ToolbarTouchHelper {

    private static final String TAG="ToolbarTouchHelper";

    /**
     * With SHOW_TYPE_NORMAL, moveView takes the navigation bar height off the display size;
     * SHOW_TYPE_FULL keeps the whole size.
     */
    public static final int SHOW_TYPE_NORMAL= 0;
    public static final int SHOW_TYPE_FULL= 1;

    private Context context ;
    private View view;
    private float xInScreen;
    private float yInScreen;
    /**
     * Previous raw position. moveView moves the view by the current position minus this value,
     * then stores the current one here.
     */
    private float xLastInScreen=-1;
    private float yLastInScreen=-1;
    private float xInView;
    private float yInView;

    /**
     * Becomes true after the first MOVE. While it is false, a MOVE resets the previous position,
     * so that first move shifts nothing.
     */
    private boolean dragging=false;

    private boolean hasNav;
    private boolean hasNavBar; //底部是否虚拟键盘
    private int statusBarHeight;
    private int navBarHeight;
    private boolean canPositionStatusBar;
    private int viewShowType=SHOW_TYPE_NORMAL;
    private int screenWidth;
    private int screenHeight;
    private int bottomBarHeight;
    private View.OnTouchListener touchListener;
    private ToolbarTouchCallback touchCallback;


    public interface ToolbarTouchCallback{
        void onTouchDown(View v,MotionEvent event);
        void onTouchMove(View v,MotionEvent event);
        void onTouchUp(View v,MotionEvent event);
    }

    public ToolbarTouchHelper(Context context,boolean hasNav){
        // The two-argument form lets the view go up to the top edge.
        this(context,hasNav,true);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ToolbarTouchHelper(Context context,boolean hasNav,boolean canPositionStatusBar){
        this.hasNav=hasNav;
        this.context=context;
        this.canPositionStatusBar=canPositionStatusBar;
        // Cached once here, so portrait clamping reflects the screen at construction unless
        // attachToActivity reloads these values.
        statusBarHeight= ScreenUtils.getStatusBarHeight(context);
        hasNavBar= ScreenUtils.hasNavBar(context);
        navBarHeight=ScreenUtils.getNavBarHeight(context);
        screenWidth= ScreenUtils.getScreenWidth(context);
        screenHeight= ScreenUtils.getScreenHeight(context);
        bottomBarHeight= ScreenUtils.getBottomBarHeight(context);
        L.i(TAG,"isHasNav:"+hasNav+", isCanPositionStatusBar:"+canPositionStatusBar+",statusBarHeight:"+statusBarHeight+",screenW:"+screenWidth+",screenH:"+screenHeight);
        // One listener instance, built here and reused by every attach method.
        touchListener=(v,event)->onTouchEvent(v,event)  ;

    }

    private boolean onTouchEvent(View v,MotionEvent e){
        L.i(TAG,"action:"+e.getAction()+",x:"+e.getX()+", y:"+e.getY()+", rawX:"+e.getRawX()+", rawY:"+e.getRawY());
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // DOWN makes the current and previous positions equal, so its moveView only
                // re-applies clamping.
                xInScreen=xLastInScreen=e.getRawX();
                yInScreen=yLastInScreen=e.getRawY();
                xInView=e.getX();
                yInView=e.getY();
                if(touchCallback!=null){
                    L.i(TAG,"touch down callback");
                    touchCallback.onTouchDown(v,e);
                }
                moveView();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen=e.getRawX();
                yInScreen=e.getRawY();
                // The first move discards the distance covered since DOWN; later moves add their
                // own delta.
                if(!dragging){
                    xLastInScreen=xInScreen;
                    yLastInScreen=yInScreen;
                }
                xInView=e.getX();
                yInView=e.getY();
                if(touchCallback!=null){
                    touchCallback.onTouchMove(v,e);
                }
                moveView();
                dragging=true;
                break;
            case MotionEvent.ACTION_UP:
                // UP moves by the last delta before calling back, so the callback sees the final
                // position.
                xInScreen=e.getRawX();
                yInScreen=e.getRawY();
                moveView();
                if(touchCallback!=null){
                    touchCallback.onTouchUp(v,e);
                }
                dragging=false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL reports onTouchUp but does not move the view.
                if(touchCallback!=null){
                    touchCallback.onTouchUp(v,e);
                }

                dragging=false;
                break;
        }

        // Returning true consumes every event, so the view's own click handling never runs.
        return true;
    }

    private void moveView(){
        if(view!=null){
            L.i(TAG,"xInScreen:"+xInScreen+",yInScreen:"+yInScreen+", xLastInScreen:"+xLastInScreen+", yLastInScreen:"+yLastInScreen+",xInView:"+xInView+",yInView:"+yInView);
            // The new left is the current layout position plus the raw delta: left 100 and a
            // 30-pixel move right give 130.
            int left=view.getLeft()+(int)(xInScreen-xLastInScreen);
            xLastInScreen=xInScreen;
            int top= view.getTop()+(int)(yInScreen-yLastInScreen);
            yLastInScreen=yInScreen;
            L.i(TAG,"before, left:"+left+", top:"+top);
            if(left<0){
                left=0;
            }

            // With canPositionStatusBar false, the top stops at statusBarHeight instead of 0.
            if(canPositionStatusBar){
                if(top<0){
                    top=0;
                }
            }else{
                if(top<statusBarHeight){
                    top=statusBarHeight;
                }
            }
            int bottom=top+view.getHeight();
            int right=left+view.getWidth();

            int displayWidth;
            int displayHeight;

            // Portrait uses the cached size with the shorter side as width. Landscape reads the
            // size again and subtracts the bars from the width instead.
            if (context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                displayWidth = Math.min(screenHeight, screenWidth);
                displayHeight = Math.max(screenHeight, screenWidth);
                if(hasNav){
                    displayHeight-=bottomBarHeight;
                }
                // Asks ScreenUtils on each move. It subtracts navBarHeight, or statusBarHeight
                // when navBarHeight is 0, and only for the normal show type.
                if(ScreenUtils.hasNavBar(context)&&viewShowType==SHOW_TYPE_NORMAL){
                    displayHeight-=navBarHeight>0?navBarHeight:statusBarHeight;
                }
            }else{
                displayHeight=ScreenUtils.getScreenHeight(context);
                displayWidth=ScreenUtils.getScreenWidth(context);
                if(hasNav){
                    displayWidth-=bottomBarHeight;
                }
                if(ScreenUtils.hasNavBar(context)&&viewShowType==SHOW_TYPE_NORMAL){
                    displayWidth-=navBarHeight>0?navBarHeight:statusBarHeight;
                }
            }

            L.i(TAG,"display w:"+displayWidth+", h:"+displayHeight);
            // Pins to the right edge: with width 1080, view width 200 and left 950, right is 1150,
            // so left becomes 880 and right 1080. A view at left 0 is not pinned, so one wider
            // than the display stays at 0.
            if(left!=0&&right>=displayWidth){
                left=displayWidth-view.getWidth();
                L.i(TAG,"view width:"+view.getWidth());
                right=displayWidth;
            }
            // Same pinning for the bottom edge, skipped when top is 0.
            if(top!=0&&bottom>=displayHeight){
                top=displayHeight-view.getHeight();
                L.i(TAG,"view height:"+view.getHeight());
                bottom=displayHeight;
            }
            L.i(TAG,"left:"+left+", top:"+top+", right:"+right+", bottom:"+bottom);
            view.layout(left,top,right,bottom);

        }
    }

    public void attachTo(View view){
        this.view=view;
        view.setOnTouchListener(touchListener);
    }

    /**
     * Also sets the show type and the callback; attachTo leaves both at their earlier values.
     */
    public void attachWithCallback(View view, int viewShowType, ToolbarTouchCallback callback) {
        this.view=view;
        this.viewShowType=viewShowType;
        view.setOnTouchListener(touchListener);
        this.touchCallback=callback;
    }

    /**
     * Reloads hasNav from whether the navigation bar is showing, and reloads the screen and bottom
     * bar sizes from the activity.
     */
    public void attachToActivity(View view, Activity activity, int viewShowType,boolean canPositionStatusBar) {
        this.view=view;
        this.viewShowType=viewShowType;
        this.canPositionStatusBar=canPositionStatusBar;
        hasNav= ScreenUtils.isNavShowing(activity);
        bottomBarHeight= ScreenUtils.getBottomBarHeight(activity);
        screenWidth= ScreenUtils.getScreenWidth(activity);
        screenHeight= ScreenUtils.getScreenHeight(activity);
        view.setOnTouchListener(touchListener);
    }

    /**
     * Overrides the navigation bar flag read at construction and the canPositionStatusBar setting.
     */
    public void attachWithNav(View view,boolean hasNavBar,boolean canPositionStatusBar){
        this.hasNavBar=hasNavBar;
        this.canPositionStatusBar=canPositionStatusBar;
        this.view=view;
        view.setOnTouchListener(touchListener);
    }

    /**
     * Only removes the touch listener; the view field keeps its reference.
     */
    public void detach(){
        if(view!=null) {
            view.setOnTouchListener(null);
        }
    }

}
