// Stand-in for the cloud speech SDK and the microphone (neither is rebuilt). The caller hands it the next
// utterance (its 8 kHz 16-bit mono PCM and the service's result JSON) through pcm and result; stopListening
// ends it: the PCM goes to the file of "asr_audio_path", then the volume, the end of speech and the result
// are told. With no utterance handed it tells an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SpeechRecognizer {
    public static byte[] pcm;
    public static String result;
    public final HashMap<String, String> params = new HashMap<String, String>();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        initListener.onInit(ErrorCode.SUCCESS);
        return recognizer;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    /**
     * No audio is recorded in this stub: the listener is kept and told the start of speech before
     * the call returns, whereas the SDK captures audio after startListening.
     */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listener.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        byte[] audio = pcm;
        String json = result;
        listener = null;
        pcm = null;
        result = null;
        if (audio == null) {
            l.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH, "没有听到说话"));
            return;
        }
        String path = params.get("asr_audio_path");
        if (path != null) {
            try {
                save(audio, path);
            } catch (IOException e) {
                l.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH, e.toString()));
            }
        }
        l.onVolumeChanged(volume(audio));
        l.onEndOfSpeech();
        l.onResult(new RecognizerResult(json), true);
    }

    // On a device /sdcard is the primary external storage.
    private static void save(byte[] audio, String path) throws IOException {
        if (path.startsWith("/sdcard/"))
            path = Environment.getExternalStorageDirectory() + path.substring(7);
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(audio);
        out.close();
    }

    // 0-30 from the loudest little-endian 16-bit sample.
    private static int volume(byte[] audio) {
        int max = 0;
        for (int i = 0; i + 1 < audio.length; i += 2)
            max = Math.max(max, Math.abs((short) ((audio[i] & 0xff) | (audio[i + 1] << 8))));
        return max * 30 / 32768;
    }
}
