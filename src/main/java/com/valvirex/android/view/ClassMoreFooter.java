/*
 * Extends the SmartRefreshLayout classic footer so that, while more data can still load, the arrow
 * is hidden in the states it handles and the title shows the loading or refreshing text.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ClassMoreFooter extends ClassicsFooter {

  private Context mContext;


  public ClassMoreFooter(Context context) {
    super(context);

  }

  public ClassMoreFooter(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  /**
   * The parent's update runs first, then the arrow and title are overridden; when mNoMoreData is
   * set or the new state is not listed, the parent's result stands.
   */
  @Override
  public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    super.onStateChanged(refreshLayout, oldState, newState);
    View arrowView = mArrowView;
    if (!mNoMoreData) {
      switch (newState) {
        case None:
        case PullUpToLoad:
          arrowView.setVisibility(GONE);
          break;
        case ReleaseToLoad:
          arrowView.setVisibility(GONE);
          break;
        // Both load states show mTextLoading, replacing whatever title the parent chose.
        case Loading:
        case LoadReleased:
          arrowView.setVisibility(GONE);
          mTitleText.setText(mTextLoading);
          break;
        case Refreshing:
          mTitleText.setText(mTextRefreshing);
          arrowView.setVisibility(GONE);
          break;
      }
    }
  }
}
