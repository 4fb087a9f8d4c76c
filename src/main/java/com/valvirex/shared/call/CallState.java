package com.valvirex.shared.call;

/**
 * The state of a call in CallInfo. No state is named anywhere yet.
 */
public enum CallState {
}
