/*
 * Turns touches on four arrow buttons and a pad background into integer codes sent through
 * CallActionListener.onCallAction, while moving a slider icon and showing direction highlight
 * images to match the input. The constructor looks up every view inside the given layout and then
 * installs the listeners, so the layout must contain all referenced ids. Each button gets a
 * gesture detector: a tap sends its second code and bounces the icon, a long press sends its first
 * code and holds the icon at the edge, and release sends a follow-up code (206 after left/right,
 * 205 after up/down) and snaps the icon back. All outgoing codes pass through sendCommand, which
 * records the last one in currentCommand to add an extra code when the axis changes.
 */
package com.dalralia.call.widget.fecc;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;

public class FeccController {
    private ImageButton buttonLeft;
    private ImageButton buttonRight;
    private ImageButton buttonUp;
    private ImageButton buttonDown;

    private ImageView panIcon;
    private ImageView controlBg;
    private ImageView controlBgLeft;
    private ImageView controlBgRight;
    private ImageView controlBgUp;
    private ImageView controlBgDown;

    private RelativeLayout layout;
    private CallActionListener callback;
    /**
     * Last code passed to sendCommand; starting at 206 means the first command triggers neither
     * axis-switch insert, since those need 207, 209, 211 or 213 here.
     */
    private int currentCommand = 206;

    /**
     * These flags gate the drag branches in setupPanTouch; with horizontalEnabled false only up
     * and down codes come from drags, and the icon follows the finger vertically whenever either
     * flag is true.
     */
    private boolean horizontalEnabled = false;
    private boolean verticalEnabled = true;


    public FeccController(RelativeLayout parent, CallActionListener actionListener) {
        this.layout = parent;
        this.callback = actionListener;

        this.buttonLeft = parent.findViewById(R.id.runm_left);
        this.buttonRight = parent.findViewById(R.id.runm_right);
        this.buttonUp = parent.findViewById(R.id.runm_up);
        this.buttonDown = parent.findViewById(R.id.runm_down);

        panIcon = parent.findViewById(R.id.runm_pan);
        controlBg = parent.findViewById(R.id.runm_control_bg);
        controlBgLeft = parent.findViewById(R.id.runm_control_bg_left);
        controlBgRight = parent.findViewById(R.id.runm_control_bg_right);
        controlBgUp = parent.findViewById(R.id.runm_control_bg_up);
        controlBgDown = parent.findViewById(R.id.runm_control_bg_down);
        // Must run after the lookups above, because the listeners it installs read these view
        // fields.
        initTouchHandlers();
    }

    // 将滑块移回原位，并只显示中间的控制背景
    private void resetPanPosition() {
        // getLeft and getTop give the laid-out position, not the current x and y, so animating x
        // and y back to them undoes any setY done while dragging or holding.
        float curX = panIcon.getLeft(); // X坐标绑定left/right
        float curY = panIcon.getTop();  // Y坐标绑定top/bottom

        // 重置X坐标（控制left/right的位置）
        ObjectAnimator animatorMoveX = ObjectAnimator.ofFloat(panIcon, "x", curX);
        animatorMoveX.setDuration(100);
        animatorMoveX.start();

        // 重置Y坐标（控制top/bottom的位置）
        ObjectAnimator animatorMoveY = ObjectAnimator.ofFloat(panIcon, "y", curY);
        animatorMoveY.setDuration(100);
        animatorMoveY.start();

        // Leaves only the centre background showing, which also hides any highlight a long press
        // or drag turned on.
        controlBg.setVisibility(View.VISIBLE);
        controlBgUp.setVisibility(View.GONE);
        controlBgDown.setVisibility(View.GONE);
        controlBgRight.setVisibility(View.GONE);
        controlBgLeft.setVisibility(View.GONE);
    }

    private void animateTap(final ImageButton button) {
        // For left and right no animator is built below, so this value is computed but not used
        // for them.
        float targetPos = computeTargetOffset(button);

        Animator animator = null;
        if (button == buttonLeft || button == buttonRight) {
            // 水平方向的点击不做动画
        } else if (button == buttonUp) {
            float curY = panIcon.getTop(); // 关联top
            // Three keyframes move the icon out to the target and back to its laid-out top within
            // 200 ms, giving a bounce.
            animator = ObjectAnimator.ofFloat(panIcon, "y", curY, targetPos, curY);
            animator.setDuration(200);
        } else if (button == buttonDown) {
            float curY = panIcon.getTop(); // 关联top
            animator = ObjectAnimator.ofFloat(panIcon, "y", curY, targetPos, curY);
            animator.setDuration(200);
        }

        if (animator != null) {
            // The start callback shows the highlight for the tapped direction and the end callback
            // hides it again, keeping the centre background visible.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator arg0) {
                    if (button == buttonLeft) {
                        controlBg.setVisibility(View.VISIBLE);
                    } else if (button == buttonRight) {
                        controlBg.setVisibility(View.VISIBLE);
                    } else if (button == buttonUp) {
                        controlBg.setVisibility(View.VISIBLE);
                        controlBgUp.setVisibility(View.VISIBLE);
                    } else if (button == buttonDown) {
                        controlBg.setVisibility(View.VISIBLE);
                        controlBgDown.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {}

                @Override
                public void onAnimationCancel(Animator arg0) {}

                @Override
                public void onAnimationEnd(Animator arg0) {
                    controlBg.setVisibility(View.VISIBLE);
                    if (button == buttonLeft) {
                        controlBgLeft.setVisibility(View.GONE);
                    } else if (button == buttonRight) {
                        controlBgRight.setVisibility(View.GONE);
                    } else if (button == buttonUp) {
                        controlBgUp.setVisibility(View.GONE);
                    } else if (button == buttonDown) {
                        controlBgDown.setVisibility(View.GONE);
                    }
                }
            });

            animator.start();
        }
    }

    /**
     * Unlike animateTap this uses a single keyframe, so the icon stays at the target until
     * resetPanPosition runs on release; the highlight is shown at once and also cleared there.
     */
    private void startHoldAnimation(final ImageButton feccButton) {
        float targetOffset = computeTargetOffset(feccButton);

        Animator holdAnimator = null;
        if (feccButton == buttonLeft || feccButton == buttonRight) {
            // 水平方向的长按不做动画
        } else if (feccButton == buttonUp) {
            controlBgUp.setVisibility(View.VISIBLE);
            holdAnimator = ObjectAnimator.ofFloat(panIcon, "y", targetOffset);
        } else if (feccButton == buttonDown) {
            controlBgDown.setVisibility(View.VISIBLE);
            holdAnimator = ObjectAnimator.ofFloat(panIcon, "y", targetOffset);
        }

        if (holdAnimator != null) {
            holdAnimator.setDuration(100);
            holdAnimator.start();
        }

        controlBg.setVisibility(View.VISIBLE);
    }

    // 返回滑块移动的目标X/Y坐标
    private float computeTargetOffset(ImageButton feccButton) {
        // Returns an X position for left and right and a Y position for up and down, in parent
        // coordinates; for down with bottom 300 and icon height 80 the result is 300 - 80 + 30 =
        // 250.
        if (feccButton == buttonRight) {
            // 右按钮：X坐标 = 右按钮右边界 - 滑块宽度 + 30
            return buttonRight.getRight() - panIcon.getWidth() + 30;
        }
        else if (feccButton == buttonLeft) {
            // 左按钮：X坐标 = 左按钮的X坐标
            return buttonLeft.getX();
        }
        else if (feccButton == buttonUp) {
            // 上按钮：Y坐标 = 上按钮的Y坐标
            return buttonUp.getY();
        }
        else if (feccButton == buttonDown) {
            // 下按钮：Y坐标 = 下按钮底部 - 滑块高度 + 30
            return buttonDown.getBottom() - panIcon.getHeight()+30;
        }
        // Any view other than the four buttons yields 0.
        return 0;
    }

    private void setupPanTouch(final ImageView touchView, final ImageView panView,
                               final int moveUnlimitedCommand, final int moveLimitedCommand) {
        // Marks the view long-clickable while the listener below consumes every event.
        touchView.setLongClickable(true);

        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Masking strips the pointer index so a second finger lifting matches
                // ACTION_POINTER_UP.
                switch (e.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        // 抬手时恢复滑块图标
                        panIcon.setImageResource(R.drawable.runm_slip_circle);

                        // On release the icon snaps back and 206 then 205 are sent; with the codes
                        // passed in initTouchHandlers (211/212 or 213/214) the second branch adds
                        // one more 205, and since neither 206 nor 205 triggers an axis-switch
                        // insert, currentCommand ends at 205.
                        resetPanPosition();
                        sendCommand(206);
                        sendCommand(205);
                        if (moveUnlimitedCommand == 207
                                || moveUnlimitedCommand == 209
                                || moveLimitedCommand == 208
                                || moveLimitedCommand == 210) {
                            sendCommand(206);
                        } else if (moveUnlimitedCommand == 211
                                || moveUnlimitedCommand == 213
                                || moveLimitedCommand == 212
                                || moveLimitedCommand == 214) {
                            sendCommand(205);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (e.getPointerCount() >= 1) { // 拖动时显示按下状态的滑块图标
                            panIcon.setImageResource(R.drawable.runm_slip_press_circle);


                            // Both axes are compared against half of touchView's height; with
                            // height 200 and a touch at (150, 110), offsetX is 50 and offsetY is
                            // 10, so only the right branch can match, and with horizontalEnabled
                            // false nothing is sent.
                            int halfHeight = touchView.getHeight() / 2;
                            int halfWidth = panView.getHeight() / 2;

                            float eventX = e.getX(0);
                            float eventY = e.getY(0);
                            float offsetX = Math.abs(eventX - halfHeight);
                            float offsetY = Math.abs(eventY - halfHeight);

                            // Each branch highlights one direction and resends its code on every
                            // move event that matches it.
                            if (eventX > halfHeight && offsetX > offsetY && horizontalEnabled) {
                                // 向右移动的逻辑
                                controlBg.setVisibility(View.VISIBLE);
                                controlBgRight.setVisibility(View.VISIBLE);
                                controlBgLeft.setVisibility(View.GONE);
                                controlBgUp.setVisibility(View.GONE);
                                controlBgDown.setVisibility(View.GONE);
                                sendCommand(209);
                            } else if (eventX < halfHeight && offsetX > offsetY && horizontalEnabled) {
                                // 向左移动的逻辑
                                controlBg.setVisibility(View.VISIBLE);
                                controlBgLeft.setVisibility(View.VISIBLE);
                                controlBgRight.setVisibility(View.GONE);
                                controlBgUp.setVisibility(View.GONE);
                                controlBgDown.setVisibility(View.GONE);
                                sendCommand(207);
                            } else if (eventY > halfHeight && offsetY > offsetX && verticalEnabled) {
                                // 向下移动的逻辑
                                controlBg.setVisibility(View.VISIBLE);
                                controlBgLeft.setVisibility(View.GONE);
                                controlBgRight.setVisibility(View.GONE);
                                controlBgUp.setVisibility(View.GONE);
                                controlBgDown.setVisibility(View.VISIBLE);
                                sendCommand(213);
                            } else if (eventY < halfHeight && offsetY > offsetX && verticalEnabled) {
                                // 向上移动的逻辑
                                controlBg.setVisibility(View.VISIBLE);
                                controlBgLeft.setVisibility(View.GONE);
                                controlBgRight.setVisibility(View.GONE);
                                controlBgDown.setVisibility(View.GONE);
                                controlBgUp.setVisibility(View.VISIBLE);
                                sendCommand(211);
                            }

                            // 滑块跟随手指在竖直方向移动
                            if (verticalEnabled || horizontalEnabled) {
                                // Converts the touch to parent coordinates and clamps it 70 px
                                // inside the background; with background y 100 and height 400 the
                                // allowed range is 170 to 430, and subtracting half the icon
                                // height centres the icon on that point.
                                eventY += touchView.getY();
                                if (eventY > (controlBg.getY() + controlBg.getHeight() - 70)) {
                                    // 超出底部：Y坐标限制在背景底部内
                                    eventY = controlBg.getY() + controlBg.getHeight() - 70;
                                } else if (eventY < (controlBg.getY() + 70)) {
                                    // 超出顶部：Y坐标限制在背景顶部内
                                    eventY = controlBg.getY() + 70;
                                }
                                // 最终Y坐标 = 滑块顶部位置 → 控制top/bottom
                                panView.setY(eventY - halfWidth);
                            }
                            layout.invalidate();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * moveUnlimitedCommand is sent on long press and moveLimitedCommand on a single tap.
     */
    private void bindButton(final ImageButton button, final int moveUnlimitedCommand, final int moveLimitedCommand) {
        GestureDetector pressGestureDetect = new GestureDetector(button.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                sendCommand(moveUnlimitedCommand);
                startHoldAnimation(button);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                sendCommand(moveLimitedCommand);
                animateTap(button);
                // The superclass returns false here.
                return super.onSingleTapUp(e);
            }
        });

        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                // When the detector reports the event as handled, the release handling below is
                // skipped for that event.
                if (pressGestureDetect.onTouchEvent(me)) {
                    return true;
                }

                switch (me.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Release or cancel snaps the icon back and sends 206 for the left/right
                        // code pairs or 205 for the up/down pairs, as bound in initTouchHandlers.
                        resetPanPosition();

                        if (moveUnlimitedCommand == 207
                                || moveUnlimitedCommand == 209
                                || moveLimitedCommand == 208
                                || moveLimitedCommand == 210) {
                            sendCommand(206);
                        } else if (moveUnlimitedCommand == 211
                                || moveUnlimitedCommand == 213
                                || moveLimitedCommand == 212
                                || moveLimitedCommand == 214) {
                            sendCommand(205);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    private void initTouchHandlers() {
        // Each button gets a long-press code and a tap code, with horizontal and vertical buttons
        // using separate pairs.
        bindButton(buttonLeft, 207, 208);
        bindButton(buttonRight, 209, 210);
        bindButton(buttonUp, 211, 212);
        bindButton(buttonDown, 213, 214);

        // Both calls install on the same view, and a view keeps one touch listener, so the
        // listener from the second call is the one that stays.
        setupPanTouch(controlBg, panIcon, 211, 212);
        setupPanTouch(controlBg, panIcon, 213, 214);
    }

    // 在水平与竖直移动之间切换时，先停止上一个方向的移动
    private void sendCommand(int action) {
        // With currentCommand 211, sending 209 first emits 205 and then 209; with currentCommand
        // 207, sending 213 first emits 206 and then 213.
        if ((action == 207 || action == 209)
                && (currentCommand == 211 || currentCommand == 213)) {
            callback.onCallAction(205, null);
        }

        if ((action == 211 || action == 213)
                && (currentCommand == 207 || currentCommand == 209)) {
            callback.onCallAction(206, null);
        }

        // Updated before the callback, so the recorded value is already set if the callback sends
        // another command.
        currentCommand = action;
        callback.onCallAction(action, null);
    }
}
