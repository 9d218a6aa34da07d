// Stand-in for BoomMenuButton (com.nightonke:boommenu, library not served here). The app only
// declares a field of this type and calls nothing on it, so the stand-in is an empty class.
package com.nightonke.boommenu;

public class BoomMenuButton {
}
