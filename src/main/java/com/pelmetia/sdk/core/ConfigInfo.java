/*
 * Loads sy_config.properties from the class path once, at class initialisation, into a map that
 * getConfigInfo returns directly, so every caller shares it and can change it (ThirdApiTest swaps
 * an entry this way). A read error ends loading silently, keeping whatever entries were read
 * before it.
 */
package com.pelmetia.sdk.core;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's settings, loaded once from sy_config.properties on the class path. A missing file
 * leaves the map empty.
 */
public class ConfigInfo {

    private static final ConfigInfo instance = new ConfigInfo();
    private final Map<String, String> configInfo = new HashMap<>();

    private ConfigInfo() {
        Properties properties = new Properties();
        // getResourceAsStream gives null for a missing file, hence the check.
        try (InputStream in = ConfigInfo.class.getClassLoader().getResourceAsStream("sy_config.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (Exception ignored) {
        }
        for (String name : properties.stringPropertyNames()) {
            configInfo.put(name, properties.getProperty(name));
        }
    }

    public static ConfigInfo getInstance() {
        return instance;
    }

    public Map<String, String> getConfigInfo() {
        return configInfo;
    }
}
