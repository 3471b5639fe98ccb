// Stand-in for PromptDialog of me.leefeng:promptlibrary (not served): a plain dialog with the loading text.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

public class PromptDialog extends Dialog {
    private final TextView text;

    public PromptDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        text = new TextView(activity);
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
    }

    public void showLoading(String msg) {
        text.setText(msg);
        show();
    }
}
