/*
 * Shows a two-button confirmation dialog with a fixed title over CommonDialog.
 */
package com.galtefen.basemoudle.gdt;

import android.app.Activity;

import com.galtefen.basemoudle.dialog.CommonDialog;

public class UtilDialog {

    /**
     * Two buttons: cancelText only closes the dialog, confirmText closes it and calls confirm().
     */
    public static void showWarningDialog(Activity activity, String cancelText, String confirmText,
                                         String message, final OnDialogOnclikListener listener) {
        // Final so the anonymous click handlers can dismiss it.
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("温馨提示")
                .setMessage(message)
                .setPositive(confirmText)
                .setNegtive(cancelText)
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Dismissal happens first, so the dialog is already closed even if
                        // confirm() throws or opens another screen.
                        dialog.dismiss();
                        listener.confirm();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // Cancel never reaches the listener.
                        dialog.dismiss();
                    }
                }).show();
    }
}
