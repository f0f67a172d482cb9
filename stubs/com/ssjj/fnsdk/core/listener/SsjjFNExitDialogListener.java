// Stand-in for the channel SDK (sign-in, billing and platform pages; not rebuilt): told what the player chose in the exit dialog.
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();

    void onCancel();
}
