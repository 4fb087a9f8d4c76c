package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * An unset networkType reads 0, which the comment maps to mobile network, not -1.
 */
@Keep
public class ConnectState implements Serializable {
  /** 0表示连接成功，1表示连接失败 */
  public int code;

  /** 连接提示文字 */
  public String reason;

  /** -1:未配置 1:wi-fi 0:移动网络 */
  public int networkType;

  /** ip 地址：断开连接情况该字段不解析 */
  public String ipAddress;

  /** true：警告模式，false：报错模式 */
  public boolean enable;
}
