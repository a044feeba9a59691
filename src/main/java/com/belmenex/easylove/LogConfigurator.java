package com.belmenex.easylove;

import android.os.Environment;

import de.a.a.a.a.b;

import java.io.File;

import org.apache.log4j.Level;

/**
 * log4j支持类，直接操作文件写入，log文件生成在根目录下
 * 
 */
public class LogConfigurator
{
    private static boolean initialized = false;

    public static void configure()
    {
        if (!initialized)
        {
            initialized = true;
            b logConfigurator = new b();
            logConfigurator.a(Environment.getExternalStorageDirectory() + File.separator + "easylove_log.log");
            System.out.println("log file = " + logConfigurator.e());
            logConfigurator.a(Level.DEBUG);
            logConfigurator.a("org.apache", Level.DEBUG);
            logConfigurator.a();
        }
    }
}
