// Stand-in for the channel SDK (sign-in, billing and platform pages; not rebuilt): told when the SDK has released its resources.
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
