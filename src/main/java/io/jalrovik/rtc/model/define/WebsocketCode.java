/*
 * Integer codes allowed where WebsocketCode is applied: WS codes in the 1000 range and ACCESS
 * codes from 4000 up. No retention is declared, so the class-file default applies.
 */
package io.jalrovik.rtc.model.define;

import androidx.annotation.IntDef;

@IntDef({WebsocketCode.ACCESS_CODE_4000,
         WebsocketCode.ACCESS_CODE_4001,
         WebsocketCode.ACCESS_CODE_4002,
         WebsocketCode.ACCESS_CODE_4003,
         WebsocketCode.ACCESS_CODE_4004,
         WebsocketCode.ACCESS_CODE_4005,
         WebsocketCode.ACCESS_CODE_4006,
         WebsocketCode.ACCESS_CODE_4010,
         WebsocketCode.ACCESS_CODE_4011,
         WebsocketCode.ACCESS_CODE_4020,
         WebsocketCode.ACCESS_CODE_4021,
         WebsocketCode.ACCESS_CODE_4022,
         WebsocketCode.SIGN_CODE_1000,
         WebsocketCode.WS_CODE_1000,
         WebsocketCode.WS_CODE_1002,
         WebsocketCode.WS_CODE_1006})
public @interface WebsocketCode {
  // SIGN_CODE_1000 and WS_CODE_1000 share the value 1000, so a received 1000 matches both, and a
  // switch cannot list both as separate cases.
  int SIGN_CODE_1000 = 1000;
  int WS_CODE_1000 = 1000;
  int WS_CODE_1002 = 1002;
  int WS_CODE_1006 = 1006;
  int ACCESS_CODE_4000 = 4000;
  int ACCESS_CODE_4001 = 4001;
  int ACCESS_CODE_4002 = 4002;
  int ACCESS_CODE_4003 = 4003;
  int ACCESS_CODE_4004 = 4004;
  int ACCESS_CODE_4005 = 4005;
  int ACCESS_CODE_4006 = 4006;
  int ACCESS_CODE_4010 = 4010;
  int ACCESS_CODE_4011 = 4011;
  int ACCESS_CODE_4020 = 4020;
  int ACCESS_CODE_4021 = 4021;
  int ACCESS_CODE_4022 = 4022;
}
