/*
 * Callback pair for a confirm-or-cancel choice; implementers handle each outcome.
 */
package com.example.kingnew.redpacket;

public interface ActionListener {
    public void onConfirm();
    public void onCancel();
}
