/*
 * Draws a small rounded, colored text label, such as a count, over or beside another view. A
 * constructor given a target attaches the badge into that view's tree, still hidden. It does this
 * in one of four ways: wrapping the target in a FrameLayout, adding the badge next to or inside
 * the target, or placing it in a TabWidget tab. Without a target, the badge is shown at once.
 * Position, margins and color live in fields and reach the view only when show rebuilds the layout
 * params and, if no background is set, the rounded background. increment and decrement treat the
 * text as an integer, while hide, show and toggle switch visibility with optional fades.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {

    /**
     * Position codes read by applyLayoutParams. Codes 1 to 5 and 7 set gravity for FrameLayout
     * params; codes 6, 7 and 8 add rules only when the badge has RelativeLayout params.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;
    public static final int POSITION_CENTER_RIGHT_OF = 6;
    public static final int POSITION_CENTER_RIGHT = 7;
    public static final int POSITION_CENTER_LEFT_OF = 8;

    /**
     * Defaults are in dip except the colors, which are ARGB ints, and the text size, which
     * setTextSize takes in scaled pixels.
     */
    private static final int DEFAULT_LR_PADDING_DIP = 5;
    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;
    private static final int DEFAULT_BADGE_COLOR = 0xFFFF5252;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
    private static final int DEFAULT_TEXT_SIZE = 12;

    /**
     * These are static, so every badge shares them; each init replaces both, and all instances
     * then use the most recently created pair.
     */
    private static Animation fadeIn;
    private static Animation fadeOut;

    private Context context;
    /**
     * Visibility flag set by show and hide; the isShown() override returns this instead of the
     * View's own check.
     */
    private boolean isShown;
    private int badgePosition;
    /**
     * Margins are in pixels; init derives both from DEFAULT_MARGIN_DIP, so 5 dip at density 2.0
     * gives 10 px.
     */
    private int badgeMarginH;
    private int badgeMarginV;
    private int badgeColor;

    /**
     * Rounded background built lazily by show and rebuilt by setBadgeBackgroundColor.
     */
    private ShapeDrawable badgeBg;
    /**
     * Index of the tab child that receives the badge when the target is a TabWidget; other targets
     * ignore it.
     */
    private int targetTabIndex;

    /**
     * After applyTo runs for a TabWidget, this holds the chosen tab view rather than the widget.
     */
    private View target;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle, false);
    }

    public BadgeView(Context context, AttributeSet attrs, boolean outTarget) {

        this(context, attrs, android.R.attr.textViewStyle, outTarget);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, boolean outTarget) {

        this(context, attrs, defStyle, null, 0, outTarget);
    }

    /**
     * Every constructor ends here. A null target makes init show the badge immediately; otherwise
     * the badge is attached hidden.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex, boolean outTarget) {

        super(context, attrs, defStyle);
        init(context, target, tabIndex, outTarget);
    }

    public BadgeView(Context context, View target, boolean outTarget) {

        this(context, null, android.R.attr.textViewStyle, target, 0, outTarget);
    }

    public BadgeView(Context context, TabWidget target, int tabIndex, boolean outTarget) {

        this(context, null, android.R.attr.textViewStyle, target, tabIndex, outTarget);
    }

    /**
     * Builds fresh WRAP_CONTENT params on each call. With no params yet, or with FrameLayout
     * params, it uses gravity and margins. With RelativeLayout params it uses rules relative to
     * the target's id or the parent. Params of any other type are left unchanged.
     */
    private void applyLayoutParams() {
        if (getLayoutParams() != null && !(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // No margins are applied in this branch, and positions 1 to 5 add no rule, so for
                // those the badge sits at the RelativeLayout's top-left.
                switch (badgePosition) {
                    case POSITION_CENTER_LEFT_OF:
                        layoutParams.addRule(RelativeLayout.LEFT_OF, target.getId());
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                    case POSITION_CENTER_RIGHT_OF:
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, target.getId());
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                    case POSITION_CENTER_RIGHT:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                    default:
                        break;
                }

                setLayoutParams(layoutParams);
            }
        } else {
            // Corner positions put the horizontal margin on the matching side and the vertical
            // margin on the top or bottom; for example, TOP_RIGHT with 10 px margins gives margins
            // (0, 10, 10, 0).
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            switch (badgePosition) {
                case POSITION_TOP_LEFT:
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                    break;
                case POSITION_TOP_RIGHT:
                    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    layoutParams.setMargins(0, badgeMarginV, badgeMarginH, 0);
                    break;
                case POSITION_BOTTOM_LEFT:
                    layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    layoutParams.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                    break;
                case POSITION_BOTTOM_RIGHT:
                    layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    layoutParams.setMargins(0, 0, badgeMarginH, badgeMarginV);
                    break;
                case POSITION_CENTER:
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.setMargins(0, 0, 0, 0);
                    break;
                // This code keeps the default gravity and adds no margins in a FrameLayout.
                case POSITION_CENTER_LEFT_OF:
                    break;
                case POSITION_CENTER_RIGHT:
                    layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    layoutParams.setMargins(0, 0, 0, 0);
                    break;
                default:
                    break;
            }

            setLayoutParams(layoutParams);
        }
    }

    /**
     * Must run before the badge has a parent, because each branch adds it to a group. Every branch
     * sets GONE, so the badge stays hidden until show.
     */
    private void applyTo(View target, boolean outTarget) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        // Tab case: the badge goes into a FrameLayout appended to the chosen tab view, which must
        // be a ViewGroup.
        if (target instanceof TabWidget) {
            this.target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);
            ((ViewGroup) this.target).addView(container,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            this.setVisibility(View.GONE);
            container.addView(this);
        } else if (outTarget) {
            // outTarget case: the badge becomes the last child of the target's parent, which must
            // be a ViewGroup.
            ViewGroup group = (ViewGroup) parent;

            this.setVisibility(View.GONE);
            group.addView(this);
            group.invalidate();
        } else if (parent instanceof ViewGroup) {
            // Wrap case: the container takes the target's index and original layout params, so
            // sibling order is kept. The target is removed first because a view can have only one
            // parent.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            group.removeView(target);
            group.addView(container, index, lp);
            // The target is added before the badge, so the badge draws over it.
            container.addView(target);

            this.setVisibility(View.GONE);
            container.addView(this);
            group.invalidate();
        } else if (target instanceof ViewGroup) {
            // The target has no ViewGroup parent but is itself a ViewGroup, so the badge becomes
            // its last child. If no branch matches, the badge is not attached.
            ViewGroup group = (ViewGroup) target;

            this.setVisibility(View.GONE);
            group.addView(this);
            group.invalidate();
        }
    }

    /**
     * Converts dip to pixels for the current display and truncates the result, so 5 dip at density
     * 1.5 gives 7.5 and then 7.
     */
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
     * values. With no inner rect, the whole shape is filled with badgeColor.
     */
    private ShapeDrawable getDefaultBackground() {
        int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
        float[] outerRadii = new float[]{r, r, r, r, r, r, r, r};

        RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(badgeColor);
        return bgDrawable;
    }

    /**
     * Fields are set first because applyTo and show read them; isShown is reset before the badge
     * is attached.
     */
    private void init(Context context, View target, int tabIndex, boolean outTarget) {
        this.context = context;
        this.target = target;
        this.targetTabIndex = tabIndex;

        this.badgePosition = DEFAULT_POSITION;
        this.badgeMarginH = dipToPixels(DEFAULT_MARGIN_DIP);
        this.badgeMarginV = this.badgeMarginH;
        this.badgeColor = DEFAULT_BADGE_COLOR;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPixels(DEFAULT_LR_PADDING_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(DEFAULT_TEXT_COLOR);
        setTextSize(DEFAULT_TEXT_SIZE);

        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(200);

        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(200);

        isShown = false;
        // With a target, the badge is attached hidden; without one, it is made visible directly.
        if (this.target != null) {
            applyTo(this.target, outTarget);
        } else {
            show();
        }
    }

    /**
     * Example: with text "5", decrement(2) calls increment(-2) and returns 3.
     */
    public int decrement(int offset) {
        return increment(-offset);
    }

    public int getBadgeBackgroundColor() {
        return badgeColor;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public int getHorizontalBadgeMargin() {
        return badgeMarginH;
    }

    public View getTarget() {
        return target;
    }

    public int getVerticalBadgeMargin() {
        return badgeMarginV;
    }

    /**
     * Text that does not parse as an int counts as 0, so text "New" with increment(1) yields "1";
     * the sum wraps on int overflow.
     */
    public int increment(int offset) {
        int value = 0;
        CharSequence text = getText();
        if (text != null) {
            try {
                value = Integer.parseInt(text.toString());
            } catch (NumberFormatException e) {
            }
        }

        value = value + offset;
        setText(String.valueOf(value));
        return value;
    }

    /**
     * Overrides View.isShown, so this reports the badge's own flag and ignores whether ancestors
     * are visible.
     */
    @Override
    public boolean isShown() {
        return isShown;
    }

    /**
     * show installs the rebuilt drawable only when the view has no background yet.
     */
    public void setBadgeBackgroundColor(int badgeColor) {
        this.badgeColor = badgeColor;
        this.badgeBg = getDefaultBackground();
    }

    /**
     * Margins are in pixels and, like setBadgePosition, take effect on the next show, which
     * rebuilds the layout params.
     */
    public void setBadgeMargin(int margin) {
        this.badgeMarginH = margin;
        this.badgeMarginV = margin;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.badgeMarginH = horizontal;
        this.badgeMarginV = vertical;
    }

    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
    }

    /**
     * Sets GONE first, then starts anim when animate is true; anim must be non-null in that case.
     */
    private void hide(boolean animate, Animation anim) {
        this.setVisibility(View.GONE);
        if (animate) {
            this.startAnimation(anim);
        }
        isShown = false;
    }

    public void hide() {
        hide(false, null);
    }

    public void hide(boolean animate) {
        hide(animate, fadeOut);
    }

    public void hide(Animation anim) {
        hide(true, anim);
    }

    /**
     * An existing background is kept; otherwise the cached or a new default rounded background is
     * set. Layout params are reapplied on every show, so position and margin changes take effect
     * here.
     */
    private void show(boolean animate, Animation anim) {
        if (getBackground() == null) {
            if (badgeBg == null) {
                badgeBg = getDefaultBackground();
            }
            setBackgroundDrawable(badgeBg);
        }

        applyLayoutParams();
        if (animate) {
            this.startAnimation(anim);
        }
        this.setVisibility(View.VISIBLE);
        isShown = true;
    }

    public void show() {
        show(false, null);
    }

    public void show(boolean animate) {
        show(animate, fadeIn);
    }

    public void show(Animation anim) {
        show(true, anim);
    }

    /**
     * An animation runs only when animate is true and the matching animation is not null, so
     * toggle(null, anim) shows without animation but hides with anim.
     */
    private void toggle(boolean animate, Animation animIn, Animation animOut) {
        if (isShown) {
            hide(animate && (animOut != null), animOut);
        } else {
            show(animate && (animIn != null), animIn);
        }
    }

    public void toggle() {
        toggle(false, null, null);
    }

    public void toggle(boolean animate) {
        toggle(animate, fadeIn, fadeOut);
    }

    public void toggle(Animation animIn, Animation animOut) {
        toggle(true, animIn, animOut);
    }

}
