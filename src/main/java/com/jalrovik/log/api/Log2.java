/*
 * Static entry point that hands out Logger2 instances by class or by name. On the first
 * getProvider call, it loads LoggerFactoryProvider implementations through ServiceLoader and keeps
 * the first one found. If none is found, or anything is thrown, it falls back to
 * NoOpLoggerProvider. Every getLogger call asks the current provider's factory for a new logger.
 * setProvider can replace the provider at any time, and calling it first skips the lookup.
 */
package com.jalrovik.log.api;

import logging.NoOpLoggerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public final class Log2 {
    private Log2(){

    }

    private static LoggerFactoryProvider provider;

    private static void initFactory(){
        try {
            List<LoggerFactoryProvider> providers = loadProviders();
            if(providers.isEmpty()){
                provider = new NoOpLoggerProvider();
            } else {
                // When several providers are registered, the first one in ServiceLoader iteration
                // order wins and the rest are ignored.
                provider = providers.get(0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            //ignore here, use a NoOpLoggerProvider instead
            provider = new NoOpLoggerProvider();
        }
    }

    /**
     * Attempt to load any available impls for LoggerFactoryProvider
     **/
    private static List<LoggerFactoryProvider> loadProviders() {
        ServiceLoader<LoggerFactoryProvider> providers =
                ServiceLoader.load(LoggerFactoryProvider.class);
        List<LoggerFactoryProvider> list = new ArrayList<>();
        // Iterating is what instantiates each provider; a broken one throws
        // ServiceConfigurationError, which initFactory's catch turns into the no-op fallback.
        for (LoggerFactoryProvider provider : providers) {
            list.add(provider);
        }
        return list;
    }


    public static Logger2 getLogger(Class<?> clazz) {
        return getLoggerByName(clazz.getName());
    }

    public static Logger2 getLoggerByName(String name) {
        return getLoggerFactory().createLogger(name);
    }

    private static Logger2.LoggerFactory2 getLoggerFactory() {
        return getProvider().getFactory();
    }

    static LoggerFactoryProvider getProvider() {
        if(provider == null){
            synchronized (Log2.class){
                // This second check under the lock stops two threads that both saw null from
                // running the lookup twice.
                if(provider == null){
                    initFactory();
                }
            }
        }
        return provider;
    }

    /**
     * Passing null makes the next getProvider call run the ServiceLoader lookup again.
     */
    public static void setProvider(LoggerFactoryProvider loggerProvider){
        provider = loggerProvider;
    }

}
