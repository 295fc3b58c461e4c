/*
 * One method with no arguments or result, so an implementation must already hold the views it
 * binds.
 */
package com.dravidor.commerce.nativead;

/**
 * Makes the views of a rendered native ad clickable for its network.
 */
public interface NativeBinding {
    void bindViews();
}
