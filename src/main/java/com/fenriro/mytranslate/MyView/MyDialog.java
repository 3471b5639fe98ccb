package com.fenriro.mytranslate.MyView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that shows the given view with the given theme.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View layout, int themeResId) {
        super(context, themeResId);
        // The view is set in the constructor, so the dialog can be shown right away.
        setContentView(layout);
    }
}
