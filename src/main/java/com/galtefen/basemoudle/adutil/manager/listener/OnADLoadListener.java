/*
 * Ad load callback: callers must supply onError, and onSuccess does nothing unless overridden.
 */
package com.galtefen.basemoudle.adutil.manager.listener;

public interface OnADLoadListener {
    void onError(String errMsg);

    default void onSuccess() {
    }
}
