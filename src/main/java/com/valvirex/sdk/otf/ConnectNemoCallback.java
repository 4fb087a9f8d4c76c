package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 登录结果回调 (loginJalroVikAccount, loginExternalAccount). It declares no callback yet.
 */
@Keep
public interface ConnectNemoCallback {
}
