/*
 * Eagerly created singleton whose single GeneralConfig instance is shared by every caller, so a
 * change made through any getter is seen everywhere.
 */
package com.tencent.qcloudnew.tim.uikit.config;

/**
 * TUIKit 的配置入口
 */
public class TUIKitConfigs {
    private static final TUIKitConfigs sConfigs = new TUIKitConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }
}
