package app.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Applies a configuration (and with it the locale) to a screen's resources before its layout is
 * inflated.
 */
public class LocaleHelper {

    public static void applyConfiguration(Context context, Configuration configuration) {
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
