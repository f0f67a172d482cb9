// Stand-in for the cloud speech SDK (not rebuilt): told when a recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
