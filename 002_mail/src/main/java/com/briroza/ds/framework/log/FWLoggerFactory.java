package com.briroza.ds.framework.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives the application's loggers (slf4j).
 */
public class FWLoggerFactory {

    public static Logger getLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
