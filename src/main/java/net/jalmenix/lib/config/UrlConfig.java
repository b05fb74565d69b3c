package net.jalmenix.lib.config;

import net.jalmenix.lib.util.ServerConfig;

/**
 * Another name for ServerConfig (getWebUrl).
 */
public class UrlConfig extends ServerConfig {
}
