/*
 * Receives the confirm and cancel button presses from a CustomDialog.
 */
package com.fenrirel.admin.iptvapp.Customization;

public interface CustomDialogInterface {
    void onConfirm();
    void onCancel();
}
