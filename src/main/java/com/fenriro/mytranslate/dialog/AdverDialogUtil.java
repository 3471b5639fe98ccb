/*
 * Builds two nearly identical Android dialogs that let the user choose ordinary or high-accuracy
 * recognition and then start the OCR SDK's CameraActivity for a result. It also gates both on an
 * OCR access token through the shared static hasGotToken flag. initAccessToken must have succeeded
 * before any recognition button will start the camera, because every button consults
 * checkTokenStatus first. Each dialog inflates the same layout, sizes its window to the screen
 * width, relabels the buttons, passes the layout's container to NativeManager.showAD, and can only
 * be closed through its own buttons. The request code is how the calling activity's
 * onActivityResult learns which dialog and which accuracy were picked.
 */
package com.fenriro.mytranslate.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.galtefen.basemoudle.adutil.manager.NativeManager;
import com.fenriro.mytranslate.FileUtil;
import com.fenriro.mytranslate.MyView.MyDialog;
import com.fenriro.mytranslate.R;

public class AdverDialogUtil {

    /**
     * Process-wide flag shared by both dialogs. It starts false, becomes true only in the success
     * callback of initAccessToken and is never reset here, so after one successful init every
     * later check passes.
     */
    private static boolean hasGotToken;

    /**
     * Photo-translation variant. Both buttons launch the same camera activity, ordinary
     * recognition with request code 106 and high-accuracy recognition with 107, so the caller's
     * onActivityResult tells them apart by the code.
     */
    public static void showWarningDialogPaiZhao(final FragmentActivity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.how_to_use_di_zi_gui_shipin2, null);
        final MyDialog dialog = new MyDialog(context, view, R.style.dialog);
        Window window = dialog.getWindow();
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度为屏幕宽度的0.96
        lp.width = (int) (display.getWidth() * 0.96);
        // Only the width is changed. For example, a 1080-pixel-wide display gives (int)(1080 *
        // 0.96) = 1036 after truncation, while the height keeps whatever the window attributes
        // already hold.
        window.setAttributes(lp);
        ImageButton close_image = view.findViewById(R.id.close_image);
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button change_result_head = view.findViewById(R.id.change_result_head);
        change_result_head.setText("拍照翻译精度选择");
        Button about_us = view.findViewById(R.id.about_us);
        about_us.setText("普通识别");
        Button close_button = view.findViewById(R.id.close_button);
        Button exit_button = view.findViewById(R.id.exit_button);
        exit_button.setText("关 闭");
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the token check, so if the token is missing the
                // user sees the toast with the dialog already gone and must reopen it.
                dialog.dismiss();
                if (!checkTokenStatus(context)) {
                    return;
                }
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(context).getAbsolutePath());
                intent.putExtra("contentType", "general");
                // startActivityForResult on the FragmentActivity routes the camera's result to
                // that activity's onActivityResult under code 106; nothing in this class handles
                // the result.
                context.startActivityForResult(intent, 106);
            }
        });
        close_button.setText("高精度识别");
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!checkTokenStatus(context)) {
                    return;
                }
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(context).getAbsolutePath());
                intent.putExtra("contentType", "general");
                context.startActivityForResult(intent, 107);
            }
        });
        exit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout linearLayout = view.findViewById(R.id.container);
        // The container from the inflated layout is handed to NativeManager.showAD before show, so
        // whatever it adds is in place when the dialog first appears.
        NativeManager.showAD(context, linearLayout);
        // Because the dialog is non-cancelable, the back key does not close it; the close image,
        // the close button or one of the recognition buttons is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Text-recognition variant with the same layout and flow as the photo dialog, but results come
     * back under request code 1066 (high accuracy 1067) instead of 106 (107).
     */
    public static void showWarningDialogWenZi(final FragmentActivity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.how_to_use_di_zi_gui_shipin2, null);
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
            }
        });
        Button change_result_head = view.findViewById(R.id.change_result_head);
        change_result_head.setText("文字识别精度选择");
        Button about_us = view.findViewById(R.id.about_us);
        about_us.setText("普通识别");
        Button close_button = view.findViewById(R.id.close_button);
        Button exit_button = view.findViewById(R.id.exit_button);
        exit_button.setText("关 闭");
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!checkTokenStatus(context)) {
                    return;
                }
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(context).getAbsolutePath());
                intent.putExtra("contentType", "general");
                // Using 1066 rather than 106 keeps text-recognition results apart from
                // photo-translation results when both arrive in the same onActivityResult.
                context.startActivityForResult(intent, 1066);
            }
        });
        close_button.setText("高精度识别");
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!checkTokenStatus(context)) {
                    return;
                }
                Intent intent = new Intent(context, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(context).getAbsolutePath());
                intent.putExtra("contentType", "general");
                context.startActivityForResult(intent, 1067);
            }
        });
        exit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout linearLayout = view.findViewById(R.id.container);
        NativeManager.showAD(context, linearLayout);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Returns the shared flag and, while it is still false, also shows a long toast so callers can
     * simply return; it never tries to fetch the token itself.
     */
    public static boolean checkTokenStatus(Context context) {
        if (!hasGotToken) {
            Toast.makeText(context, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * Starts an asynchronous token request through the OCR singleton. The flag flips only when
     * onResult fires later, so a check made right after this call can still fail.
     */
    public static void initAccessToken(Context context) {
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                // On failure the error is only printed and logged. hasGotToken stays false, so
                // every recognition button keeps showing the toast until a later call succeeds.
                error.printStackTrace();
                Log.d("111", "我初始化失败了");
            }
        }, context);
    }


}
