// Stand-in for OnLocaleChangedListener (com.akexorcist:localizationactivity, library not served
// here): told before and after the language of a screen changes.
package com.akexorcist.localizationactivity;

public interface OnLocaleChangedListener {

    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
