package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 监听状态改变的回调。
 */
@Keep
public interface OnStateChangeListener {

  /**
   * 认证失败回调
   */
  void unauthorized();

  /**
   * 连接状态变化回调
   */
  void onConnectStateChanged(boolean active);
}
