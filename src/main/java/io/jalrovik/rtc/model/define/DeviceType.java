/*
 * Lists the device type strings accepted where DeviceType is applied; the StringDef lets lint flag
 * any other literal.
 */
package io.jalrovik.rtc.model.define;

import androidx.annotation.StringDef;

@StringDef({
        DeviceType.DEVICE_TYPE_GROUP,
        DeviceType.DEVICE_TYPE_DESK,
        DeviceType.DEVICE_TYPE_HARD,
        DeviceType.DEVICE_TYPE_SOFT,
        DeviceType.DEVICE_TYPE_PEOPLE,
        DeviceType.DEVICE_TYPE_TEL,
        DeviceType.DEVICE_TYPE_PSTN,
        DeviceType.DEVICE_TYPE_H323,
        DeviceType.DEVICE_TYPE_NEMONO,
        DeviceType.DEVICE_TYPE_TRANSEP,
        DeviceType.DEVICE_TYPE_TVBOX,
        DeviceType.DEVICE_TYPE_PSTNGW,
        DeviceType.DEVICE_TYPE_WEBRTC,
        DeviceType.DEVICE_TYPE_BRUCE,
        DeviceType.DEVICE_TYPE_SHUTTLE,
        DeviceType.DEVICE_TYPE_BROWSER,
        DeviceType.DEVICE_TYPE_ECORD,
        DeviceType.DEVICE_TYPE_WECHAT,
        DeviceType.DEVICE_TYPE_CONFNO})
public @interface DeviceType {
  String DEVICE_TYPE_BROWSER = "BROWSER";
  String DEVICE_TYPE_GROUP = "GROUP";
  String DEVICE_TYPE_PEOPLE = "PEOPLE";
  String DEVICE_TYPE_H323 = "H323";
  String DEVICE_TYPE_TRANSEP = "TRANSEP";
  String DEVICE_TYPE_TEL = "TEL";
  String DEVICE_TYPE_WEBRTC = "WEBRTC";
  String DEVICE_TYPE_PSTNGW = "PSTNGW";
  String DEVICE_TYPE_NEMONO = "NEMONO";
  String DEVICE_TYPE_PSTN = "PSTN";
  String DEVICE_TYPE_HARD = "HARD";
  String DEVICE_TYPE_DESK = "DESK";
  String DEVICE_TYPE_SHUTTLE = "SHUTTLE";
  String DEVICE_TYPE_SOFT = "SOFT";
  String DEVICE_TYPE_BRUCE = "BRUCE";
  String DEVICE_TYPE_CONFNO = "CONFNO";
  // This constant's value is the string RECORD, which differs from its name, so match incoming
  // data against the value and not the name.
  String DEVICE_TYPE_ECORD = "RECORD";
  String DEVICE_TYPE_TVBOX = "TVBOX";
  String DEVICE_TYPE_WECHAT = "WECHAT";
}
