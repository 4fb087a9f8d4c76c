package com.dalralia.call.bean;

/**
 * Reordering these constants changes their ordinal() values and the order of values().
 */
public enum LayoutStatus {
    LOCAL,/*本地录制*/
    P2P_NO_HARD,/*非硬终端，点对点*/
    SVC_OR_HARD, /*硬终端*/
    OBSERVER/*观察者*/
}
