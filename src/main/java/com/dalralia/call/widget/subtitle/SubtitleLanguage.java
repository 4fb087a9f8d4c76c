package com.dalralia.call.widget.subtitle;

/**
 * These string constants are compared with equals. SubtitleLayout starts at LANGUAGE_NONE.
 */
public interface SubtitleLanguage {

    /**
     * 字幕语言
     * NO_LANGUAGE 不显示字幕
     * Chinese 显示中文
     * English 显示英文
     * DOUBLE 显示中英文
     */
    String LANGUAGE_NONE = "NO_LANGUAGE";
    String LANGUAGE_CHINESE = "Chinese";
    String LANGUAGE_ENGLISH = "English";
    String LANGUAGE_DOUBLE = "DOUBLE";
}
