package com.jalrovik.app.base;

/**
 * The screen side of an MVP pair. Each screen's contract interface extends it with what its
 * presenter calls back.
 */
public interface BaseView {
}
