/*
 * Switches a chat input area between the soft keyboard and an emoji panel, resizing views so the
 * layout does not jump. In portrait, before a switch it fixes the content view's height and zeroes
 * its LinearLayout weight, then after 200 ms puts the weight back to 1. The panel's height is the
 * keyboard height measured right now, or the last saved one. Keyboard height is the root view
 * height minus the bottom of the visible display frame, minus the navigation bar when one is
 * found. It is saved to the store only when positive and in portrait. The five-argument
 * constructor wires touch listeners on the edit text and content view and a click listener on the
 * switch button, and an optional listener is told when the panel is shown or hidden.
 */
package com.dalralia.chat.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import storage.MmkvProvider;

public class EmojiKeyboardHelper {

    private static final String PREFS_NAME ="JalrovikEmojiKeyboard";
    private static final String KEYBOARD_HEIGHT_KEY = "SoftKeyboardHeight";
    /**
     * Fallback height in pixels, returned by getSavedKeyboardHeight until a measured height has
     * been stored.
     */
    private static final int DEFAULT_KEYBOARD_HEIGHT = 831;
    /**
     * Resource entry name that hasNavigationBar compares against the ids of the decor view's
     * direct children.
     */
    private static final String NAV_BAR_BACKGROUND_NAME = "navigationBarBackground";


    // 显示或隐藏表情面板的按钮
    private ImageView emojiSwitchIcon;
    private Activity activity;
    private EditText inputEditText;
    private View emojiPanelView;
    private View contentView;
    private InputMethodManager inputMethodManager;
    private SharedPreferences prefs;
    private Handler handler;
    private EmojiPanelListener panelListener;

    /**
     * Sets only the activity, handler and store, so the views and input manager stay null and any
     * method that uses them needs the five-argument constructor.
     */
    public EmojiKeyboardHelper(Activity activity) {
        this.activity = activity;
        handler = new Handler();
        prefs = MmkvProvider.getStore(activity, PREFS_NAME);
    }
    /**
     * emojiSwitchBtn must be an ImageView, because init casts it and a ClassCastException results
     * otherwise.
     */
    public EmojiKeyboardHelper(Activity activity, EditText inputEditText, View emojiPanelView, View emojiSwitchBtn, View contentView) {

        init( activity,  inputEditText,  emojiPanelView,  emojiSwitchBtn,  contentView);
    }

    // 显示输入法，需要时稍后测量并保存键盘高度
    private void showSoftInput(boolean saveSoftKeyboardHeight) {
        inputEditText.requestFocus();
        inputMethodManager.showSoftInput(inputEditText, 0);
        // The measurement runs 200 ms later, by which time the keyboard has had time to shrink the
        // visible frame that measureSoftKeyboardHeight reads.
        if (saveSoftKeyboardHeight) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    measureSoftKeyboardHeight();
                }
            }, 200L);
        }
    }

    // 键盘隐藏后把contentView的weight设置为1来填充父容器剩余空间
    private void expandContentView() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // The cast requires contentView's parent to be a LinearLayout, and the weight set
                // here undoes the zero set by freezeContentHeight.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                params.weight = 1.0F;
            }
        }, 200L);
    }

    // 读取保存的键盘高度
    private int getSavedKeyboardHeight() {
        return prefs.getInt(KEYBOARD_HEIGHT_KEY, DEFAULT_KEYBOARD_HEIGHT);
    }

    // 隐藏表情面板
    private void hideEmojiPanel(boolean showSoftKeyboard) {
        // When the panel is not shown nothing happens, so the listener is not told twice.
        if (emojiPanelView.isShown()) {
            emojiPanelView.getLayoutParams().height = 0;
            emojiPanelView.setVisibility(View.GONE);
            if (showSoftKeyboard) {
                showSoftInput(false);
            }

            // The icon goes back to the expression image only when a listener is registered.
            if (panelListener != null) {
                if (emojiSwitchIcon != null) {
                    emojiSwitchIcon.setImageResource(R.drawable.image_expression);
                }
                panelListener.onEmojiPanelHidden();
            }
        }
    }

    // 隐藏输入法
    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    // 如果还没有保存键盘高度，则先打开键盘，让键盘第一次弹出不会跳动
    private void showKeyboardIfHeightUnknown() {
        // Only runs while no height has been stored, which is usually the first time the screen
        // opens.
        if (!prefs.contains(KEYBOARD_HEIGHT_KEY)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(true);
                }
            }, 200L);
        }
    }

    private void init(Activity activity, EditText inputEditText, View emojiPanelView, View emojiSwitchBtn, View contentView) {
        this.activity = activity;
        this.inputEditText = inputEditText;
        this.emojiPanelView = emojiPanelView;
        this.contentView = contentView;
        emojiSwitchIcon=(ImageView)emojiSwitchBtn;
        // 点击编辑框时，如果表情面板可见则冻结窗口并隐藏表情面板
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View v, MotionEvent event) {
                // Acting on ACTION_UP and returning false lets the EditText still handle the touch
                // itself, for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP && emojiPanelView.isShown()) {
                    if (isPortrait()) {
                        freezeContentHeight();// 关闭表情面板前先冻结窗口视图
                        hideEmojiPanel(true);
                        expandContentView();
                    } else {
                        // In landscape the panel has a fixed small height, so the content view is
                        // not frozen.
                        hideEmojiPanel(true);
                    }
                }

                return false;
            }
        });

        // 点击内容区域的其他地方时，隐藏表情面板或键盘
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiPanelView.isShown()) {
                        // The panel takes precedence, so the keyboard is hidden only when no panel
                        // is showing.
                        hideEmojiPanel(false);
                    } else {
                        if (isSoftKeyboardShown()) {
                            hideSoftInput();
                        }
                    }
                }
                return false;
            }
        });

        // 点击表情按钮，根据情况显示表情面板或者弹出键盘
        emojiSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiPanelView.isShown()) { // 隐藏表情面板并显示键盘
                    if (isPortrait()) {
                        freezeContentHeight();// 关闭表情面板前先冻结窗口视图
                        hideEmojiPanel(true);
                        expandContentView();
                    } else {
                        hideEmojiPanel(true);
                    }
                } else {
                    if (isSoftKeyboardShown()) {
                        // 键盘可见
                        freezeContentHeight();// 隐藏输入法并显示表情面板前，先冻结窗口视图
                        showEmojiPanel();
                        expandContentView();
                    } else {
                        // 键盘不可见
                        showEmojiPanel();
                    }
                }
            }
        });

        // The input manager and store are fetched after the listeners are attached, which works
        // because the listeners only use them when an event arrives later.
        this.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.prefs = MmkvProvider.getStore(activity, PREFS_NAME);
        // 设置adjustResize，对话框永远不会被键盘覆盖
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        handler = new Handler();
        // 如果还没有保存键盘高度，则先打开键盘，让键盘第一次弹出不会跳动
        showKeyboardIfHeightUnknown();
    }

    // 判断当前是否为竖屏
    private boolean isPortrait() {
        // 1 is the value of Configuration.ORIENTATION_PORTRAIT.
        return this.activity.getResources().getConfiguration().orientation == 1;
    }

    private boolean isSoftKeyboardShown() {
        // Calling the measurement also saves the height in portrait whenever the keyboard is open.
        return measureSoftKeyboardHeight() > 0;
    }

    // 冻结窗口视图，使内容区域固定为当前高度
    private void freezeContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Example: content 1200 px tall with weight 1 becomes height 1200 and weight 0, so it
        // stays 1200 while the keyboard and panel swap.
        params.height = contentView.getHeight();
        params.weight = 0;
    }

    // 动态获取NavigationBar的高度
    public int getNavigationBarHeight(Context context) {
        if (context == null)
            return 0;
        Resources resources = context.getResources();
        // Reads the system navigation_bar_height dimension, and an id of 0 means it is absent, so
        // 0 is returned.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // 计算键盘高度，竖屏时保存下来
    public int measureSoftKeyboardHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // Example: root 2340, visible bottom 1500 and nav bar 130 give 2340 − 1500 − 130 = 710;
        // with the keyboard closed the bottom is 2210, giving 130 − 130 = 0.
        int softKeyboardHeight = screenHeight - r.bottom;
        if (hasNavigationBar(activity)) {
            softKeyboardHeight = softKeyboardHeight - getNavigationBarHeight(activity);
        }
        // Only positive portrait values are saved, so landscape heights never overwrite the
        // portrait one.
        if (softKeyboardHeight > 0) {
            if (isPortrait()) {
                prefs.edit().putInt(KEYBOARD_HEIGHT_KEY, softKeyboardHeight).apply();
            }
        }
        return softKeyboardHeight;
    }

    // 计算状态栏高度
    public int getStatusBarHeight(Context context) {
        Resources localResources = context.getResources();
        return localResources.getDimensionPixelSize(localResources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    // 隐藏表情面板或键盘
    public void hideEmojiPanelOrKeyboard() {
        if (emojiPanelView.isShown()) {
            hideEmojiPanel(false);
        } else {
            if (isSoftKeyboardShown())
                hideSoftInput();
        }
    }

    // 隐藏表情面板，没有打开则返回false，用来监听手机返回功能
    public boolean hideEmojiPanelIfShown() {
        // Returns true when it consumed the call, so a back-press handler can skip its default
        // action.
        if (emojiPanelView.isShown()) {
            hideEmojiPanel(false);
            return true;
        }
        return false;
    }

    // 判断模拟或移动设备是否有导航栏
    public boolean hasNavigationBar(@NonNull Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView != null) {
            for (int i = 0; i < decorView.getChildCount(); i++) {
                final View child = decorView.getChildAt(i);
                // The package name returned here is not used.
                child.getContext().getPackageName();

                final int id = child.getId();
                // Children without an id are skipped, because getResourceEntryName would throw
                // Resources.NotFoundException for NO_ID.
                if (id != View.NO_ID) {
                    String resourceEntryName = activity.getResources().getResourceEntryName(id);
                    if (NAV_BAR_BACKGROUND_NAME.equals(resourceEntryName))
                        return true;
                }
            }
        }

        return false;
    }

    // 没有获取过键盘高度时稍后测量，键盘高度缓存到sharedPreferences中
    public void measureKeyboardHeightLater() {
        // Like showKeyboardIfHeightUnknown, but it does not open the keyboard; it only measures
        // whatever is on screen after 200 ms.
        if (!prefs.contains(KEYBOARD_HEIGHT_KEY)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    measureSoftKeyboardHeight();
                }
            }, 200L);
        }
    }

    /**
     * Besides receiving callbacks, a non-null listener is what enables the switch icon to change.
     */
    public void setEmojiPanelListener(EmojiPanelListener emojiPanelVisibilityChangeListener) {
        panelListener = emojiPanelVisibilityChangeListener;
    }

    // 显示表情面板
    public void showEmojiPanel() {
        if (isPortrait()) {
            int softKeyboardHeight = measureSoftKeyboardHeight();
            int height = softKeyboardHeight;
            // A height of zero or less means the keyboard is closed, so the saved height is used;
            // otherwise the keyboard is hidden and the panel replaces it at the same height.
            if (softKeyboardHeight <= 0) {
                height = getSavedKeyboardHeight();
            } else {
                hideSoftInput();
            }
            emojiPanelView.getLayoutParams().height = height;
            emojiPanelView.setVisibility(View.VISIBLE);
        } else {
            hideSoftInput();
            // In landscape the height is a fixed 110 dp, converted to pixels.
            emojiPanelView.getLayoutParams().height = DensityUtils.dpToPx(110.0f);
            emojiPanelView.setVisibility(View.VISIBLE);
        }
        // The icon becomes the keyboard image only when a listener is registered.
        if (panelListener != null) {
            // 更改表情按钮图片为键盘
            if (emojiSwitchIcon != null) {
                emojiSwitchIcon.setImageResource(R.drawable.image_key);
            }

            panelListener.onEmojiPanelShown();
        }
    }

    // 键盘面板显示、隐藏监听
    public interface EmojiPanelListener {

        void onEmojiPanelShown();

        void onEmojiPanelHidden();
    }
}
