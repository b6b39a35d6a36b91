/*
 * Callback LoadingHandler runs when its progress dialog is dismissed.
 */
package com.torlavan.punch.api;

public interface DismissListener {

    void onDismissed();
}
