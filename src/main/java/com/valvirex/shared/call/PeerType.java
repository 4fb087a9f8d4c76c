package com.valvirex.shared.call;

/**
 * The kind of the far end in CallInfo. No kind is named anywhere yet.
 */
public enum PeerType {
}
