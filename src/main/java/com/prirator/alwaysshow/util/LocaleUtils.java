/*
 * Holds the chosen locale in a static field and in a private preferences file. init reads it back
 * at start, setLocale applies and stores a new choice, and isLocaleChanged lets a screen see that
 * its resources lag behind that choice. Every method that touches preferences needs init to have
 * run first, or it hits a null field.
 */
package com.prirator.alwaysshow.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The display language the user chose (Traditional or Simplified Chinese). The choice is kept in
 * SharedPreferences and applied to the resources' Configuration. init must run first.
 */
public class LocaleUtils {
    private static final String PREFERENCES_NAME = "LocaleConfig";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private static SharedPreferences preferences;
    private static Locale currentLocale;

    /**
     * Opens the stored choice; the locale stored earlier, if any, becomes the current one.
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (hasConfig()) {
            // Only the field is restored here; the default Locale and the resources are changed
            // only by setLocale.
            currentLocale = new Locale(preferences.getString(KEY_LANGUAGE, ""), preferences.getString(KEY_COUNTRY, ""));
        }
    }

    /**
     * Whether a locale has been chosen and stored.
     */
    public static boolean hasConfig() {
        return preferences.contains(KEY_LANGUAGE);
    }

    /**
     * Applies the locale to the context's resources and the default Locale, and stores it.
     */
    public static void setLocale(Context context, Locale locale) {
        currentLocale = locale;
        Locale.setDefault(locale);
        applyTo(context.getResources(), locale);
        // An activity context has its own Resources, so the application's are updated too; for the
        // application context itself, one update is enough.
        if (context.getApplicationContext() != context) {
            applyTo(context.getApplicationContext().getResources(), locale);
        }
        // commit writes synchronously, so the choice is on disk before setLocale returns.
        preferences.edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .commit();
    }

    /**
     * True when the context's resources still use another locale than the chosen one.
     */
    public static boolean isLocaleChanged(Context context) {
        if (currentLocale == null) {
            return false;
        }
        // Locale.equals compares language, country and variant: a chosen zh_TW against resources
        // in zh_CN gives true.
        return !currentLocale.equals(context.getResources().getConfiguration().locale);
    }

    /**
     * True when the chosen locale (or, with none chosen, the device's) is for mainland China.
     */
    public static boolean isChinaLocale() {
        Locale locale = currentLocale != null ? currentLocale : Locale.getDefault();
        // Only the country is compared with CN, so any language paired with country CN counts.
        return Locale.CHINA.getCountry().equals(locale.getCountry());
    }

    /**
     * Despite the name, the app's version name: the callers compare it with the version that
     * last ran, to show the new-function pages once per version.
     */
    public static String getLocale(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app looks up its own package, so this is not expected to fail.
            throw new IllegalStateException(e);
        }
    }

    private static void applyTo(Resources resources, Locale locale) {
        // The configuration is copied before the change, so the resources' own object is not
        // altered in place.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
