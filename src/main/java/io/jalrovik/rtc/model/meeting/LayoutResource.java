/*
 * Holds a view id and a view handler as ints. toString prints only viewHandler, so viewId does not
 * show in that output.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LayoutResource implements Serializable {
  private int viewId;

  private int viewHandler;

  public int getViewHandler() {
    return viewHandler;
  }

  public int getViewId() {
    return viewId;
  }

  public void setViewHandler(int viewHandler) {
    this.viewHandler = viewHandler;
  }

  public void setViewId(int viewId) {
    this.viewId = viewId;
  }

  @Override
  public String toString() {
    return "LayoutResource{" +
      "viewHandler=" + viewHandler +
      '}';
  }
}
