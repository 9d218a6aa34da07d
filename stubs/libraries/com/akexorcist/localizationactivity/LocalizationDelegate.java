// Stand-in for LocalizationDelegate (com.akexorcist:localizationactivity, library not served
// here): puts an activity's resources in the language the app currently runs in.
package com.akexorcist.localizationactivity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocalizationDelegate {
    private final Activity activity;

    public LocalizationDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * The app's language is the process default locale, which the app sets when it starts and
     * when the user picks another language.
     */
    public void onCreate() {
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = Locale.getDefault();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
