/*
 * Declares the callback through which call-screen widgets report a user action as an integer code
 * plus an optional Bundle of extra data. The constants are plain int values that the receiver
 * compares against. In this document, IPCControlView sends ACTION_CODE_19 when the invite area is
 * tapped and ACTION_CODE_4 when recording starts. It sends ACTION_CODE_5 when recording stops:
 * with a Bundle holding key_disableRecord=true after a tap, and with null when an idle recording
 * state arrives.
 */
package com.valvirex.android.activity.call;

import android.os.Bundle;

/**
 * 通话界面操作回调，action 为操作码。
 */
public interface CallActionListener {
    /**
     * The codes run from 0 to 61, then 101 to 107, then 200 to 234 plus 239 and 240; no constant
     * here covers any other int, yet nothing stops a caller from passing one.
     */
    int ACTION_CODE_0 = 0;
    int ACTION_CODE_1 = 1;
    int ACTION_CODE_2 = 2;
    int ACTION_CODE_3 = 3;
    int ACTION_CODE_4 = 4;
    int ACTION_CODE_5 = 5;
    int ACTION_CODE_6 = 6;
    int ACTION_CODE_7 = 7;
    int ACTION_CODE_8 = 8;
    int ACTION_CODE_9 = 9;
    int ACTION_CODE_10 = 10;
    int ACTION_CODE_11 = 11;
    int ACTION_CODE_12 = 12;
    int ACTION_CODE_13 = 13;
    int ACTION_CODE_14 = 14;
    int ACTION_CODE_15 = 15;

    int ACTION_CODE_16 = 16;
    int ACTION_CODE_17 = 17;
    int ACTION_CODE_18 = 18;
    int ACTION_CODE_19 = 19;
    int ACTION_CODE_20 = 20;
    int ACTION_CODE_21 = 21;

    int ACTION_CODE_22 = 22;
    int ACTION_CODE_23 = 23;
    int ACTION_CODE_24 = 24;

    int ACTION_CODE_25 = 25;
    int ACTION_CODE_26 = 26;

    int ACTION_CODE_27 = 27;

    int ACTION_CODE_28 = 28;

    int ACTION_CODE_29 = 29;
    int ACTION_CODE_30 = 30;
    int ACTION_CODE_31 = 31;
    int ACTION_CODE_32 = 32;

    int ACTION_CODE_33 = 33;
    int ACTION_CODE_34 = 34;

    int ACTION_CODE_35 = 35;

    int ACTION_CODE_36 = 36;

    int ACTION_CODE_37 = 37;

    int ACTION_CODE_38 = 38;

    int ACTION_CODE_39 = 39;

    int ACTION_CODE_40 = 40;

    int ACTION_CODE_41 = 41;

    int ACTION_CODE_42 = 42;

    int ACTION_CODE_43 = 43;

    int ACTION_CODE_44 = 44;

    int ACTION_CODE_45 = 45;

    int ACTION_CODE_46 = 46;

    int ACTION_CODE_47 = 47;

    int ACTION_CODE_48 = 48;

    int ACTION_CODE_49 = 49;

    int ACTION_CODE_50A = 50;

    int ACTION_CODE_50B = 50;

    int ACTION_CODE_51 = 51;

    int ACTION_CODE_52 = 52;

    int ACTION_CODE_53 = 53;

    int ACTION_CODE_54 = 54;

    int ACTION_CODE_55 = 55;

    int ACTION_CODE_56 = 56;
    int ACTION_CODE_57 = 57;
    int ACTION_CODE_58 = 58;

    int ACTION_CODE_59 = 59;
    int ACTION_CODE_60 = 60;
    int ACTION_CODE_61 = 61;

    int ACTION_CODE_101 = 101;

    int ACTION_CODE_102 = 102;
    int ACTION_CODE_103 = 103;

    int ACTION_CODE_104 = 104;

    int ACTION_CODE_105 = 105;
    int ACTION_CODE_106 = 106;
    int ACTION_CODE_107 = 107;

    int ACTION_CODE_200 = 200;

    int ACTION_CODE_201 = 201;
    int ACTION_CODE_202 = 202;
    int ACTION_CODE_203 = 203;
    int ACTION_CODE_204 = 204;
    int ACTION_CODE_205 = 205;
    int ACTION_CODE_206 = 206;
    int ACTION_CODE_207 = 207;
    int ACTION_CODE_208 = 208;
    int ACTION_CODE_209 = 209;
    int ACTION_CODE_210 = 210;
    int ACTION_CODE_211 = 211;
    int ACTION_CODE_212 = 212;
    int ACTION_CODE_213 = 213;
    int ACTION_CODE_214 = 214;
    int ACTION_CODE_215 = 215;
    int ACTION_CODE_216 = 216;
    int ACTION_CODE_217 = 217;
    int ACTION_CODE_218 = 218;
    int ACTION_CODE_219 = 219;
    int ACTION_CODE_220 = 220;
    int ACTION_CODE_221 = 221;
    int ACTION_CODE_222 = 222;
    int ACTION_CODE_223 = 223;
    int ACTION_CODE_224 = 224;
    int ACTION_CODE_225 = 225;
    int ACTION_CODE_226 = 226;
    int ACTION_CODE_227 = 227;
    int ACTION_CODE_228 = 228;
    int ACTION_CODE_229 = 229;
    int ACTION_CODE_230 = 230;
    int ACTION_CODE_231 = 231;
    int ACTION_CODE_232 = 232;
    int ACTION_CODE_233 = 233;
    int ACTION_CODE_234 = 234;
    int ACTION_CODE_239 = 239;
    int ACTION_CODE_240 = 240;

    /**
     * Implementations must accept a null b, because IPCControlView passes null for invite, for
     * starting a recording and for a stop driven by the recording state. They must also read extra
     * keys such as key_disableRecord only after checking that b is non-null.
     */
    void onCallAction(int action, Bundle b);
}
