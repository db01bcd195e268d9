/*
 * Callback for a checkbox change at a list position, and for showing a message.
 */
package com.zenterex.android.phone.listeners;

public interface OnCheckboxListener {

    void onCheck(Boolean isChecked, int position);

    void displayMessage(String message);

}
