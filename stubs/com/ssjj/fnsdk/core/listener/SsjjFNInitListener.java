// Stand-in for the channel SDK (sign-in, billing and platform pages; not rebuilt): told how init ended.
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNInitListener {
    void onSucceed();

    void onFailed(String msg);
}
