/*
 * Declares the contract for a custom meeting layout: chained setters take a locked layout id,
 * member info, conference management info and a LayoutBuilder, and build() returns a CustomLayout.
 */
package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

import io.jalrovik.rtc.internal.model.CustomLayout;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;

import java.util.List;

/**
 * layout
 */
@Keep
public interface LayoutPolicy {


  /**
   * 锁定layout
   *
   * @param layout
   */
  LayoutPolicy setLockLayout(long layout);

  /**
   * 获取锁定的layout id
   */
  long getLockLayoutId();

  /**
   * 获取layoutBuilder
   */
  LayoutBuilder getLayoutBuilder();

  /**
   * 设置layoutBuilder
   *
   * @param builder
   */
  LayoutPolicy setLayoutBuilder(LayoutBuilder builder);

  /**
   * 设置与会人员
   */
  LayoutPolicy setMeetingMemberInfo(MeetingMemberInfo meetingMemberInfo);

  /**
   * 获取与会人员详情
   */
  MeetingMemberInfo getMeetingMemberInfo();

  /**
   * 设置会控信息
   */
  LayoutPolicy setConfMgmtInfo(ConfMgmtInfo confMgmtInfo);

  /**
   * 获取会控信息
   */
  ConfMgmtInfo getConfMgmtInfo();

  /**
   * 构建自定义布局
   */
  CustomLayout build();

  /**
   * 重置布局
   */
  void resetLayout();


  /**
   * Strategy that turns a LayoutPolicy's state into a list of LayoutElement; it receives the
   * policy itself so it can read members and settings.
   */
  @Keep
  interface LayoutBuilder {


    /**
     * 获取布局
     *
     * @param layoutPolicy
     */
    List<LayoutElement> compute(LayoutPolicy layoutPolicy);

  }


}
