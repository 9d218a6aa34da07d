package com.fenrirel.admin.iptvapp.Customization;

/**
 * Implemented by the screen that hosts the settings page; the page calls setLang with the chosen
 * language code ("th" or "en").
 */
public interface setLanguage {

    void setLang(String lang);
}
