/*
 * Loads config.properties from the classpath once, as UTF-8, into an eager singleton built when
 * the class is first used. getString looks at JVM system properties first, so a -D option or a
 * System.setProperty call overrides the file. A missing file leaves only system properties, and a
 * read failure throws from the static initializer.
 */
package com.briroza.ds.framework.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings: config.properties from the classpath, where a JVM system property of the same
 * name wins.
 */
public class FWConfig {

    private static final FWConfig INSTANCE = new FWConfig();

    private final Properties properties = new Properties();

    private FWConfig() {
        try (InputStream in = FWConfig.class.getClassLoader().getResourceAsStream("config.properties")) {
            if (in != null) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("config.properties cannot be read", e);
        }
    }

    public static FWConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // The file's value is System.getProperty's default, so a key found in neither source gives
        // null.
        return System.getProperty(key, properties.getProperty(key));
    }
}
