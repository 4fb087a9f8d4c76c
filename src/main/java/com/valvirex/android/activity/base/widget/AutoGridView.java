/*
 * Arranges the children in a grid of equal cells, each the size of the largest child, centres the
 * grid in the view, and animates a focus effect. onMeasure works out the largest child size and
 * the centring offsets and stores them in maxChildWidth, maxChildHeight, offsetX and offsetY.
 * onLayout and focusView then read those fields, so focusView needs a measure pass to have run
 * first. focusView enlarges one child toward the centre, pushes the others outward and records
 * every offset in childOffsets, and restoreChildren plays those offsets back to zero. applyActions
 * adds and removes children as a batch.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.valvirex.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ChildView 布局规则，从最上层,最左侧开始从左至右，从上至下，依次排列
 * 
 */
public class AutoGridView extends ViewGroup {

	/**
	 * Factor the focused child is enlarged by; focusView also divides that child's translation by
	 * it.
	 */
	private static final float FOCUS_SCALE = 1.6f;
	// 动画持续时间
	private static final int ANIMATION_DURATION = 250;
	// 动画效果
	private static final Interpolator ANIMATION_INTERPOLATOR = 
			new DecelerateInterpolator();

	// 列数
	private int columns = 3;
	// 行数
	private int maxRows = 2;
	// 个子垂直间距
	private int verticalSpacing = 0;
	// 个子水平间距
	private int horizontalSpacing = 0;
	// 所有孩子中最大宽度
	private int maxChildWidth = 0;
	// 所有孩子中最大高度
	private int maxChildHeight = 0;
	// 水平偏移
	private int offsetX = 0;
	// 垂直偏移
	private int offsetY = 0;
	// 子view不足一行或不足最大行数时按实际数量居中
	private boolean forceCenter = true;

	// 每个子view的动画偏移，用于恢复动画
	private Map<View, ChildOffset> childOffsets = new HashMap<View, ChildOffset>();

	public AutoGridView(Context context, AttributeSet attrs) {
		// Passes a defStyle of 0.
		this(context, attrs, 0);
	}

	public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AutoGridView);
		// Styleable indices: 1 is columns, 2 is maxRows, 3 is vertical spacing and 0 is horizontal
		// spacing; an absent attribute keeps the field default or 0.
		columns = a.getInteger(1, columns);
		maxRows = a.getInteger(2, maxRows);
		verticalSpacing = a.getDimensionPixelSize(3, 0);
		horizontalSpacing = a.getDimensionPixelSize(0, 0);
		a.recycle();
	}

	public AutoGridView(Context context) {
		// Keeps the field defaults: 3 columns, 2 rows and no spacing.
		super(context);
	}

	// 设置是否水平垂直居中
	public void setForceCenter(boolean forceCenter) {
		// Only read in onMeasure, so the new value applies from the next measure pass.
		this.forceCenter = forceCenter;
	}

	/**
	 * 聚焦一个子view，将其置于最前端,并放大。 如果没有调用过restoreChildren，那么该操作会覆盖上一个操作的效果
	 */
	public void focusView(View v, Animation.AnimationListener l) {
		// 清除上次的偏移记录
		childOffsets.clear();

		// Left and top a cell-sized box would have if centred in this view, e.g. width 600 and
		// maxChildWidth 100 give toLeft 250.
		int toLeft = (getWidth() - maxChildWidth) >> 1;
		int toTop = (getHeight() - maxChildHeight) >> 1;

		int vl = v.getLeft();
		int vt = v.getTop();
		// The distance to the centred position is divided by FOCUS_SCALE and truncated, e.g.
		// toLeft 250 and vl 90 give dx = 160 / 1.6 = 100.
		int dx = (int) ((toLeft - vl) / FOCUS_SCALE);
		int dy = (int) ((toTop - vt) / FOCUS_SCALE);

		// 设置点击的子控件动画
		AnimationSet focus = new AnimationSet(true);
		focus.setDuration(ANIMATION_DURATION);
		focus.setInterpolator(ANIMATION_INTERPOLATOR);
		focus.setAnimationListener(l);
		focus.setFillEnabled(true);
		// Fill-after keeps the moved, enlarged look once the animation ends while the layout
		// position stays the same, which is why restoreChildren starts from the recorded offset.
		focus.setFillAfter(true);
		TranslateAnimation translate = new TranslateAnimation(0.0f, dx, 0.0f,
				dy);
		// Pivots on the child's own centre, so it grows by the same amount on every side.
		ScaleAnimation scale = new ScaleAnimation(1, FOCUS_SCALE, 1,
				FOCUS_SCALE, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		focus.addAnimation(translate);
		focus.addAnimation(scale);
		v.startAnimation(focus);
		// The true flag marks this entry as the scaled child, so restoreChildren also shrinks it
		// back.
		childOffsets.put(v, new ChildOffset(dx, dy, true));

		// 设置其余子控件，要刚好在点击的子控件被占用的空间之外，并且按照父容器的比例分
		int right = getWidth() - 1 - vl;
		// right and bottom are the distances from v's left and top edges to the far edges of this
		// view.
		int bottom = getHeight() - 1 - vt;
		// Each ratio is the span on one side of v divided by one cell pitch; neighbours on that
		// side are moved away from v by this factor.
		float left2left = (float) (vl + maxChildWidth)
				/ (maxChildWidth + horizontalSpacing);
		float left2right = (float) (right)
				/ (maxChildWidth + horizontalSpacing);
		float top2top = (float) (vt + maxChildHeight)
				/ (maxChildHeight + verticalSpacing);
		float top2bottom = (float) (bottom)
				/ (maxChildHeight + verticalSpacing);

		for (int i = 0; i < getChildCount(); ++i) {
			View c = getChildAt(i);
			if (c != v) {
				int nl = c.getLeft();
				int nt = c.getTop();

				// A child in v's column (nl == vl) keeps its x. With vl 100, maxChildWidth 100 and
				// no spacing, left2left is 2.0, so a child at nl 0 moves to 100 + (0 - 100) * 2 =
				// -100.
				if (nl < vl) {
					nl = vl + (int) ((nl - vl) * left2left);
				} else if (nl > vl) {
					nl = vl + (int) ((nl - vl) * left2right);
				}

				if (nt < vt) {
					nt = vt + (int) ((nt - vt) * top2top);
				} else if (nt > vt) {
					nt = vt + (int) ((nt - vt) * top2bottom);
				}

				// Animates only by the difference between the new and the current position; the
				// child's layout bounds are not changed.
				TranslateAnimation maAnimation = new TranslateAnimation(0.0f,
						nl - c.getLeft(), 0.0f, nt - c.getTop());
				maAnimation.setDuration(ANIMATION_DURATION);
				maAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
				maAnimation.setFillEnabled(true);
				maAnimation.setFillAfter(true);
				c.startAnimation(maAnimation);
				childOffsets.put(c,
						new ChildOffset(nl - c.getLeft(), nt - c.getTop()));
			}
		}
	}

	/**
	 * 将focusView移动过的子view恢复到原位置
	 */
	public void restoreChildren() {
		// Only children that have an entry in childOffsets are animated; children added since
		// focusView are skipped.
		for (int i = 0; i < getChildCount(); ++i) {
			View c = getChildAt(i);
			if (childOffsets.containsKey(c)) {
				ChildOffset o = childOffsets.get(c);
				// 颠倒回去
				if (o.focused) {
					// The focused child runs its translation and its scale in reverse together,
					// from the stored offset and FOCUS_SCALE back to 0 and 1.
					AnimationSet animation = new AnimationSet(true);
					animation.setDuration(ANIMATION_DURATION);
					animation.setInterpolator(ANIMATION_INTERPOLATOR);
					animation.setFillEnabled(true);
					animation.setFillAfter(true);
					TranslateAnimation maAnimation = new TranslateAnimation(
							o.offsetX, 0.0f, o.offsetY, 0.0f);
					ScaleAnimation scale = new ScaleAnimation(FOCUS_SCALE,
							1.0f, FOCUS_SCALE, 1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
					animation.addAnimation(maAnimation);
					animation.addAnimation(scale);
					c.startAnimation(animation);
				} else {
					// The other children only slide back from their stored offset to their layout
					// position.
					TranslateAnimation animation = new TranslateAnimation(
							o.offsetX, 0.0f, o.offsetY, 0.0f);
					animation.setDuration(ANIMATION_DURATION);
					animation.setInterpolator(ANIMATION_INTERPOLATOR);
					animation.setFillEnabled(true);
					animation.setFillAfter(true);
					c.startAnimation(animation);
				}

			}
		}
		// Clearing the map makes a second call do nothing until focusView runs again.
		childOffsets.clear();
	}

	/**
	 * 批量操作子view的状态
	 */
	public void applyActions(List<ChildOperation> actions) {
		// 同一操作类型按索引升序排序
		Collections.sort(actions, new Comparator<ChildOperation>() {
			// Sorts the caller's list in place: first by enum ordinal (MOVE, ADD, REMOVE), then by
			// ascending index. All additions therefore run before any removal.
			@Override
			public int compare(ChildOperation lhs, ChildOperation rhs) {
				// Operations are ordered by type, and operations of the same type by ascending
				// index.
				if (lhs.action.compareTo(rhs.action) == 0) {
					// Ascending order means each index counts the lower-index additions already
					// inserted.
					return lhs.index - rhs.index;
				}
				return lhs.action.compareTo(rhs.action);
			}
		});
		for (int i = 0; i < actions.size(); ++i) {
			ChildOperation o = actions.get(i);
			switch (o.action) {
			// The child goes in at o.index; operations built with the two-argument constructor
			// insert at 0.
			case ADD:
				addView(o.view,o.index);
				break;
			case REMOVE:
				// Removal is by view, so index plays no part here.
				removeView(o.view);
				break;
			default:
				break;
			}
		}
		invalidate();
	}

	/**
	 * One batched change for applyActions: the action, the view and its target position.
	 */
	public static class ChildOperation {
		public View view;
		/**
		 * Leaves index and oldIndex at 0.
		 */
		public ChildOperation(CHILD_ACTION a, View view) {
			action = a;
			this.view = view;
		}
		public ChildOperation(CHILD_ACTION a, View view, int index) {
			this.action = a;
			this.view = view;
			this.index = index;
		}
		/**
		 * @param index 该位置为添加完所有操作后的位置
		 */
		public ChildOperation(CHILD_ACTION a, View view, int index, int oldIndex) {
			this.action = a;
			this.view = view;
			this.index = index;
			this.oldIndex = oldIndex;
		}
		// 具体操作
		public CHILD_ACTION action;
		// 被操作的位置
		public int index;
		public int oldIndex;// 记录旧的位置
	}

	/**
	 * 子view操作类型 MOVE:不做处理。 ADD:添加一个子view，由index排列在兄弟之间
	 * REMOVE:移除一个子视图
	 * 
	 */
	public static enum CHILD_ACTION {
		/**
		 * The declared order sets the run order in applyActions' sort.
		 */
		MOVE, ADD, REMOVE,
	}

	/**
	 * 记录被聚焦控件前后的偏差，用于动画恢复
	 */
	private static class ChildOffset {
		/**
		 * True only for the child that focusView also scaled.
		 */
		public boolean focused = false;
		public int offsetX;
		public int offsetY;
		public ChildOffset(int x, int y) {
			offsetX = x;
			offsetY = y;
		}
		
		public ChildOffset(int x, int y, boolean f){
			offsetX = x;
			offsetY = y;
			focused = f;
		}
	}
	
	// 按行列依次摆放子view
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child gets the same cell-size box, whatever its own measured size.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// i / columns gives the grid row and i % columns the column, e.g. with 3 columns child
			// 4 sits in row 1, column 1.
			int childColum = i / columns;
			int childRow = i % columns;

			int left = childRow * (maxChildWidth + horizontalSpacing)
					+ offsetX;
			int top = childColum * (maxChildHeight + verticalSpacing)
					+ offsetY;
			
			child.layout(left, top, left + maxChildWidth, top + maxChildHeight);
		}
	}

	/**
	 * 确定父视图大小，并计算居中偏移
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Used as the content size when there are no children, so the offsets then centre the
		// suggested minimum.
		int minWidth = getSuggestedMinimumWidth();
		int minHeight = getSuggestedMinimumHeight();
		
		// Only the spec sizes are used; the view always measures itself to exactly these sizes,
		// whatever the mode.
		int widthMode = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getSize(heightMeasureSpec);
		
		int count = getChildCount();
		maxChildWidth = 0;
		maxChildHeight = 0;
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				// Children are measured without limits, so only their natural sizes set the cell
				// size.
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
				maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
				maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
			}

			// 对内容进行自动居中
			int c = (count < columns && forceCenter) ? count : columns;
			// c is the column count used for centring, e.g. with 3 columns, 2 children give c = 2
			// while 4 children give c = 3.
			minWidth = maxChildWidth * c + (c - 1) * horizontalSpacing;
			// Rounds up: 4 children in 3 columns need 2 rows.
			int r = (count % columns != 0) ? (count / columns + 1) : (count / columns);
			// Capped at maxRows, and maxRows is always used when forceCenter is false.
			r = (r < maxRows && forceCenter) ? r : maxRows;
			minHeight = maxChildHeight * r + (r - 1) * verticalSpacing;

		}
		 // 自动居中
		offsetX = (widthMode - minWidth) >> 1;
		// Each offset is half the spare space, e.g. width 600 and content 320 (three cells of 100
		// with spacing 10) give offsetX 140; it is negative when the content is larger than the
		// view.
		offsetY = (heightMode - minHeight) >> 1;

		setMeasuredDimension(widthMode, heightMode);
	}

}
