// Stand-in for the cloud speech SDK (not rebuilt): the service's result JSON for an utterance.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
