/*
 * A list-row view that inflates layout_detail_item into this RelativeLayout. The constructor fills
 * a title, a content line and two icons from XML attributes, and the setters change each part
 * afterwards. Visibility and value are set separately: a setter for the content or an icon changes
 * only what it shows, never whether that part is visible.
 */
package com.jalrovik.common.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.jalrovik.common.R;

public class DetailItemView extends RelativeLayout {

    private View rootView;
    private TextView titleView;
    private ImageView statusIcon;
    private TextView contentView;
    private ImageView itemIcon;

    public DetailItemView(Context context) {
        this(context, null);
    }

    public DetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute is read before recycle() and the inflation below, because the TypedArray
        // can't be used after it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailItemView);
        // getText returns null for a missing itemTitle attribute, and also when attrs is null;
        // the title is then left empty.
        CharSequence title = typedArray.getText(R.styleable.DetailItemView_itemTitle);
        // The three visibility flags default to false, so the content, status icon and item icon
        // start GONE unless the XML sets them true.
        boolean contentVisible = typedArray.getBoolean(R.styleable.DetailItemView_contentVisible, false);
        CharSequence content = typedArray.getText(R.styleable.DetailItemView_itemContent);
        boolean statusVisible = typedArray.getBoolean(R.styleable.DetailItemView_statusVisible, false);
        // getDrawable returns null when the attribute is absent, and setImageDrawable(null) below
        // then leaves the icon empty.
        Drawable statusIconDrawable = typedArray.getDrawable(R.styleable.DetailItemView_statusIcon);

        boolean itemIconVisible = typedArray.getBoolean(R.styleable.DetailItemView_itemIconVisible, false);
        Drawable itemIconDrawable = typedArray.getDrawable(R.styleable.DetailItemView_itemIcon);
        typedArray.recycle();

        // With this view as the root, View.inflate attaches the layout as a child and returns this
        // view itself, so rootView is this and the lookups below search the inflated children.
        rootView = View.inflate(context, R.layout.layout_detail_item, this);
        titleView = rootView.findViewById(R.id.detail_item_title_tv);
        statusIcon = rootView.findViewById(R.id.detail_item_status_iv);
        contentView = rootView.findViewById(R.id.detail_item_content_tv);
        itemIcon = rootView.findViewById(R.id.detail_item_icon_iv);

        titleView.setText(title);
        statusIcon.setVisibility(statusVisible ? View.VISIBLE : View.GONE);
        statusIcon.setImageDrawable(statusIconDrawable);
        contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        contentView.setText(content);
        itemIcon.setVisibility(itemIconVisible ? View.VISIBLE : View.GONE);
        itemIcon.setImageDrawable(itemIconDrawable);
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setStatusVisible(boolean visible) {
        statusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatusIcon(Drawable statusIcon) {
        this.statusIcon.setImageDrawable(statusIcon);
    }

    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting text alone does not show the content; a row built with contentVisible false still
     * needs setContentVisible(true).
     */
    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContent(@StringRes int content) {
        contentView.setText(content);
    }

    public void setItemIconVisible(boolean visible) {
        itemIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setItemIcon(Drawable itemIcon) {
        this.itemIcon.setImageDrawable(itemIcon);
    }

    public void setItemIcon(@DrawableRes int resId) {
        itemIcon.setImageResource(resId);
    }

    public void setStatusIcon(@DrawableRes int resId) {
        statusIcon.setImageResource(resId);
    }

    /**
     * Since rootView is this view, the listener covers the whole row, apart from any child that
     * takes clicks itself.
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        rootView.setOnClickListener(onClickListener);
    }
}
