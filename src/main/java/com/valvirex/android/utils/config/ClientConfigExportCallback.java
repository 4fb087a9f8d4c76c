package com.valvirex.android.utils.config;

import java.io.File;

/**
 * 外部客户配置回调
 */

public interface ClientConfigExportCallback {

    /**
     * 虚拟背景配置更新回调
     */
    void onVirtualBgConfigChanged();

    /**
     * 更新保存虚拟背景文件，并返回本地地址
     *
     * @param file
     * @param name
     * @return
     */
    String onVirtualBgConfigImg(File file, String name);
}
