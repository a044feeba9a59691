/*
 * Sets up the process once at startup: it records device info, configures file logging and
 * initialises Smack. It then registers TypedMessageProvider for the app's message extension, keyed
 * by element name and namespace, and finally loads the emojis.
 */
package com.belmenex.easylove;

import android.app.Application;

import com.belmenex.easylove.emoji.EmojiLoader;
import com.belmenex.easylove.chat.AppMessageExtension;
import com.belmenex.easylove.chat.TypedMessageProvider;
import com.belmenex.easylove.util.DeviceInfo;

import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.provider.ProviderManager;

public class EasyLoveApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        DeviceInfo.initDeviceInfo(getApplicationContext());
        LogConfigurator.configure(getApplicationContext());
        
        SmackAndroid.init(getApplicationContext());
        // Registration must happen before any connection receives packets, or those extensions
        // would not be parsed by TypedMessageProvider.
        ProviderManager.addExtensionProvider(AppMessageExtension.ELEMENT_NAME, AppMessageExtension.NAMESPACE,
                new TypedMessageProvider());

        EmojiLoader.loadEmojis(getApplicationContext());
    }
}
