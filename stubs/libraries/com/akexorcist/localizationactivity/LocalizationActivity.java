// Stand-in for LocalizationActivity (com.akexorcist:localizationactivity, library not served
// here): an AppCompatActivity that shows itself in the app's current language and offers the
// before/after language change hooks.
package com.akexorcist.localizationactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LocalizationActivity extends AppCompatActivity implements OnLocaleChangedListener {
    private final LocalizationDelegate localizationDelegate = new LocalizationDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        localizationDelegate.onCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBeforeLocaleChanged() {
    }

    @Override
    public void onAfterLocaleChanged() {
    }
}
