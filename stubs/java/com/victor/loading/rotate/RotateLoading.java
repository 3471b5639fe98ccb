// Stand-in for the RotateLoading widget (com.victor:rotate-loading, not served): a plain view, shown only
// while started; its look comes from the layout's background.
package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private boolean started;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
    }

    public void stop() {
        started = false;
        setVisibility(GONE);
    }

    public boolean isStart() {
        return started;
    }
}
