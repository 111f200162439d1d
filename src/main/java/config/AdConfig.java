package config;

/**
 * Ad settings shared by every screen: Unity Ads runs in test mode.
 */
public class AdConfig {
    public static final Boolean TEST_MODE = true;
}
