/*
 * Common base for annotation messages: it holds one integer type tag that subclasses set through
 * the constructor. The static constants list the tag values, with WhiteBoardOp at 0.
 */
package io.jalrovik.rtc.model.annotation;

import androidx.annotation.Keep;

@Keep
public class BaseMessage {
  /**
   * Tag returned by getType; subclasses write it under the type key when they build JSON.
   */
  private int type;

  public static final int LineType = 1;
  public static final int ClearLines = 2;
  public static final int GetLines = 3;
  public static final int Undo = 4;
  public static final int Redo = 5;
  public static final int GetPages = 6;
  public static final int PageList = 7;
  public static final int ResumeAnnotation = 9;
  public static final int PauseAnnotation = 10;
  public static final int GetAnnotationState = 11;
  public static final int Receipt = 12;
  public static final int WhiteBoardOp = 0;

  public BaseMessage(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
