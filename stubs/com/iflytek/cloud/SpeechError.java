// Stand-in for the cloud speech SDK (not rebuilt): an error with its code and text.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (错误码:" + code + ")" : getMessage();
    }
}
