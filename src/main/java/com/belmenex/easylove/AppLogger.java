/*
 * Wraps a per-class log4j Logger. logError forwards the message and throwable at error level and
 * drops the tag.
 */
package com.belmenex.easylove;

import org.apache.log4j.Logger;

/**
 * 给log4j打的桩
 * 
 */
public class AppLogger
{
    private Logger logger;

    public static AppLogger forClass(Class<?> cls)
    {
        AppLogger appLogger = new AppLogger();
        appLogger.logger = Logger.getLogger(cls);
        return appLogger;
    }

    public void logError(String tag, String message, Throwable t)
    {
        logger.error(message, t);
    }
}
