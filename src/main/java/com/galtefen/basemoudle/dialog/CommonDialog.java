/*
 * Builds a styled dialog from the common_dialog layout and looks up its four views once, in the
 * constructor. Both buttons forward clicks to the listener field, which is read at click time, so
 * the listener and the text setters can be called in any order after construction. Neither click
 * handler dismisses the dialog. With no listener set, clicks do nothing and the dialog stays open;
 * callers that want it closed must dismiss it in their callbacks.
 */
package com.galtefen.basemoudle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtefen.basemoudle.R;

/**
 * A title, a message and one or two buttons; the setters chain and the buttons report through
 * OnClickBottomListener.
 */
public class CommonDialog extends Dialog {
    private final TextView titleTv;
    private final TextView messageTv;
    private final Button positiveBn;
    private final Button negtiveBn;
    /**
     * May stay null or be replaced at any time; the next click uses whatever is stored then.
     */
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.common_dialog);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        positiveBn = findViewById(R.id.positive);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    public CommonDialog setTitle(String title) {
        titleTv.setText(title);
        // A null or empty title hides the row with GONE, so it takes no space. A later non-empty
        // title makes it visible again.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setMessage(String message) {
        // Unlike the title, an empty message leaves the message view visible but blank.
        messageTv.setText(message);
        return this;
    }

    public CommonDialog setPositive(String positive) {
        positiveBn.setText(positive);
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        negtiveBn.setText(negtive);
        return this;
    }

    /**
     * True leaves only the positive button.
     */
    public CommonDialog setSingle(boolean isSingle) {
        // GONE drops the negative button from the layout; false makes it visible again, so the
        // call can be undone.
        negtiveBn.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Passing null makes both buttons do nothing on click.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Either callback must close the dialog itself if it should go away.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
