/*
 * Points log4j at a file in the app's private files directory, with root and org.apache levels at
 * DEBUG, doing so only once per process.
 */
package com.belmenex.easylove;

import android.content.Context;

import java.io.File;

import org.apache.log4j.Level;

/**
 * log4j支持类，直接操作文件写入，log文件生成在应用的私有目录下
 * 
 */
public class LogConfigurator
{
    private static boolean initialized = false;

    public static void configure(Context context)
    {
        // The static flag turns every call after the first into a no-op, so calling this again
        // does not reconfigure anything.
        if (!initialized)
        {
            initialized = true;
            // The library class is written fully qualified because its simple name matches this
            // class.
            de.mindpipe.android.logging.log4j.LogConfigurator logConfigurator = new de.mindpipe.android.logging.log4j.LogConfigurator();
            logConfigurator.setFileName(context.getFilesDir() + File.separator + "easylove_log.log");
            System.out.println("log file = " + logConfigurator.getFileName());
            logConfigurator.setRootLevel(Level.DEBUG);
            logConfigurator.setLevel("org.apache", Level.DEBUG);
            logConfigurator.configure();
        }
    }
}
