/*
 * Application subclass that stores itself in a static field during onCreate and then applies the
 * saved language to the resources; getVersionName reads the installed package's version.
 */
package com.torlavan.punch;

import android.app.Application;
import android.content.pm.PackageManager;

import com.torlavan.punch.utils.LanguageHelper;

/**
 * The app's Application. It keeps the one instance for code without a Context of its own and
 * applies the saved language to the app resources at start.
 */
public class PunchApplication extends Application {
    private static PunchApplication instance;

    /**
     * Returns null until onCreate has run, since instance is assigned only there.
     */
    public static PunchApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LanguageHelper.applyLanguage(this);
    }

    /**
     * The versionName of the installed package, "" if the package manager does not know it.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
