/*
 * Abstract class rather than an interface, so callers subclass it and implement the protected
 * confirm().
 */
package com.galtefen.basemoudle.gdt;

public abstract class OnDialogOnclikListener {
    protected abstract void confirm();
}
