package com.fenrirel.admin.iptvapp.Customization.Localization;

/**
 * Told by LocalDelegate before and after the language changes.
 */
public interface OnLocaleChange {

    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
