/*
 * Sets the SDK up once per process from a config built in code and aimed at the TEST server type,
 * then reports the launch event.
 */
package com.zy.example;

import android.app.Application;

import com.zy.common.bean.LocalConfig;
import com.zy.common.track.DataAgent;
import com.zy.dock.ZySDKAgent;

/**
 * The host app's Application: sets the SDK up against the config server replacement (TEST).
 */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LocalConfig localConfig = new LocalConfig();
        localConfig.setAppKey("zy-demo-app");
        localConfig.setChannel(1001);
        // With TEST, UrlUtil sends every request to the local address, where the config server
        // replacement answers.
        localConfig.setServerType("TEST");
        localConfig.setDebug(true);
        localConfig.setUmAppKey("um-demo-key");
        ZySDKAgent.initInApplication(this, localConfig);
        DataAgent.trackLanuch(this);
    }
}
