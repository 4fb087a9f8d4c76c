/*
 * Holds one bus message: an int code what, two int arguments, an optional object and a Bundle
 * created on demand. Every obtain overload allocates a new instance, with no pooling, and fills
 * any argument left out with UNSET.
 */
package com.valvirex.msg;

import android.os.Bundle;

import java.util.Locale;

public final class Message2 {

  private int what;

  private int arg1;

  private int arg2;

  private Object obj;

  /**
   * Sentinel for arguments the caller did not supply; obtain(5) leaves arg1 and arg2 both at
   * Integer.MIN_VALUE.
   */
  public static final int UNSET = Integer.MIN_VALUE;

  private Bundle bundle;

  private Message2() {
  }

  private Message2(int what, int arg1, int arg2, Object obj) {
    this.what = what;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.obj = obj;
  }

  public static Message2 obtain(int what) {
    return obtain(what, UNSET, UNSET, null);
  }

  public static Message2 obtain(int what, int arg1) {
    return obtain(what, arg1, UNSET, null);
  }

  public static Message2 obtain(int what, int arg1, int arg2) {
    return obtain(what, arg1, arg2, null);
  }

  public static Message2 obtain(int what, int arg1, Object obj) {
    return obtain(what, arg1, UNSET, obj);
  }

  public static Message2 obtain(int what, Object obj) {
    return obtain(what, UNSET, UNSET, obj);
  }

  public static Message2 obtain(int what, int arg1, int arg2, Object obj) {
    Message2 m2 = new Message2();
    m2.what = what;
    m2.arg1 = arg1;
    m2.arg2 = arg2;
    m2.obj = obj;
    return m2;
  }

  public int getArg1() {
    return arg1;
  }

  public int getArg2() {
    return arg2;
  }

  public int getWhat() {
    return what;
  }

  public Object getObj() {
    return obj;
  }

  /**
   * Creates the Bundle on first access, so a message whose data was never requested keeps bundle
   * null and prints it as null in toString.
   */
  public Bundle getData() {
    if (this.bundle == null) {
      this.bundle = new Bundle();
    }
    return this.bundle;
  }

  /**
   * Resets what and both arguments to UNSET and empties any existing Bundle rather than dropping
   * it.
   */
  void recycle() {
    this.what = UNSET;
    this.arg1 = UNSET;
    this.arg2 = UNSET;
    this.obj = null;
    // the bundle is created lazily by getData()
    if (this.bundle != null) {
      this.bundle.clear();
    }
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "Msg{what: %d, arg1: %d, arg2: %d, obj: %s, bundle: {%s}}",
        what, arg1, arg2, obj, bundle);
  }

  /**
   * Leaves out obj and bundle; RxBus uses this form when logging codes registered as interests.
   */
  public String toShortString() {
    return String.format(Locale.US, "Msg{what: %d, arg1: %d, arg2: %d}",
        what, arg1, arg2);
  }
}
