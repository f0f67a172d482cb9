// Stand-in for the channel SDK (sign-in, billing and platform pages; not rebuilt): told how a payment ended.
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onFailed(String errorMsg);

    void onCancel();
}
