/*
 * Shows a confirmation dialog with cancel and continue buttons and reports the user's choice
 * through an OnSelectedListener. Window sizing and the container handed to NativeManager.showAD
 * follow the same pattern as the recognition dialogs. The dialog is non-cancelable, so every way
 * out passes through the listener.
 */
package com.fenriro.mytranslate.dialog;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.galtefen.basemoudle.adutil.manager.NativeManager;
import com.fenriro.mytranslate.MyView.MyDialog;
import com.fenriro.mytranslate.R;

public class SureDialog {

    /**
     * The listener must not be null, since each button calls it without a check. Both the close
     * image and the cancel button report cancle, so the listener cannot tell them apart.
     */
    public static void showSureDialog(FragmentActivity context, final OnSelectedListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.how_to_use_di_zi_gui_shipin1,null);
        final MyDialog dialog = new MyDialog(context, view, R.style.dialog);
        Window window = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度为屏幕宽度的0.96
        lp.width = (int) (display.getWidth() * 0.96);
        window.setAttributes(lp);
        ImageButton close_image = view.findViewById(R.id.close_image);
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancle();
            }
        });
        Button about_us = view.findViewById(R.id.about_us);
        about_us.setText("取 消");
        Button close_button = view.findViewById(R.id.close_button);
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancle();
            }
        });
        close_button.setText("继 续");
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here ok runs before dismiss, unlike the cancel paths, so the callback executes
                // while the dialog is still showing; if ok throws, the dialog stays open.
                listener.ok();
                dialog.dismiss();
            }
        });
        LinearLayout linearLayout = view.findViewById(R.id.container);
        NativeManager.showAD(context,linearLayout);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Callback for the choice: ok for the continue button, and cancle for either the cancel button
     * or the close image.
     */
    public interface OnSelectedListener {
        void ok();
        void cancle();
    }

}
