package com.fenrirel.admin.iptvapp.Customization.Localization;

import android.app.Activity;
import android.os.Bundle;

import com.fenrirel.admin.iptvapp.Util.LocalUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps an activity in the app's saved language and changes that language, telling its listeners
 * before and after. The screen redraws its own text afterwards.
 */
public class LocalDelegate {

    private final Activity activity;
    private final ArrayList<OnLocaleChange> listeners = new ArrayList<>();
    private String currentLanguage;

    public LocalDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChengedListener(OnLocaleChange listener) {
        listeners.add(listener);
    }

    /**
     * Views built after this call, such as the pages' fragments, use the saved language.
     */
    public void onCreate(Bundle savedInstanceState) {
        currentLanguage = LocalUtil.getPersistedData(activity, Locale.getDefault().getLanguage());
        LocalUtil.setLocale(activity, currentLanguage);
    }

    /**
     * Saves the language and applies it to the activity. The same language again changes nothing.
     */
    public void setLanguage(String language) {
        if (language.equals(currentLanguage)) {
            return;
        }
        for (OnLocaleChange listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        currentLanguage = language;
        LocalUtil.setLocale(activity, language);
        for (OnLocaleChange listener : listeners) {
            listener.onAfterLocaleChanged();
        }
    }
}
