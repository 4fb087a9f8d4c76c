package com.valvirex.android.rest.model.oauth;

/**
 * The WeChat user of a WeChat login that has no account yet. It is passed on to the screens as it
 * came; none of its contents is read yet.
 */
public class WechatUserInfoResponse {
}
