/*
 * Supplies the LoggerFactory2 that Log2 uses to create loggers.
 */
package com.jalrovik.log.api;

public interface LoggerFactoryProvider {
    Logger2.LoggerFactory2 getFactory();
}
