/*
 * Connects a Unity game to a channel SDK, a push service and iFlytek speech recognition from its
 * main activity. Unity calls the public methods by name, and most of them post their work to the
 * UI thread and forward it to SsjjFNSDK or SsjjFNSpecial. Results return through
 * FnAndroidCallBackUnity.Callback or UnityPlayer.UnitySendMessage to the mainGame object. onCreate
 * starts push and then initFNSDK, whose UI runnable creates the recognizer, preferences, toast and
 * media player that the voice and playback methods share; those fields stay null until it has run.
 * Voice passes through startTalk, the recognizer callbacks, sendTalk converting PCM to AMR, an
 * endTalk message and play.
 */
package com.weltabex.sy4399;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.weltabex.sy4399.notify.HjyxGeTuiPush;
import com.weltabex.sy4399.notify.HjyxPush;
import com.weltabex.sy4399.speech.setting.util.JsonParser;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter;
import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class FnMainActivity extends UnityPlayerActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Tag used by log and by one recognizer debug line; the other direct Log.i calls in this class
     * use the tag "SDK".
     */
    private static final String TAG = "FNSDKUnity";
    /**
     * Character code 1 as a string. initSupportFuncCallBackUnity puts it between function names
     * and results so that no ordinary text character is taken for a boundary.
     */
    private static final String Separator = Character.toString((char) 1);
    /**
     * Gates both log and toast: while false, neither produces output. showTip and the direct Log
     * calls do not check it.
     */
    private Boolean mIsDebug = false;
    /**
     * Created with empty text in initFNSDK. showTip reuses this one instance so a new tip replaces
     * the one on screen; toast only checks it for null as a sign that init has run.
     */
    private Toast mToast = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push must be initialized before the client id is read two lines below.
        PushManager.getInstance().initialize(this.getApplicationContext());

        PushManager.getInstance().setSilentTime(getApplicationContext(), 23, 8);
        // Read once here, and getMobilePhoneInfo later reports this stored value; nothing else in
        // this class refreshes it.
        HjyxGeTuiPush.getInstance().clientId = PushManager.getInstance().getClientid(getApplicationContext());
        // The game's start is the base of event 18's day windows.
        HjyxPush.getInstance().resetCurrentTime(getApplicationContext());
        HjyxPush.getInstance().startService(getApplicationContext());
        // Called last, after push is set up; its work runs asynchronously on the UI thread.
        initFNSDK();
    }


    public void initFNSDK() {

        // Every field the voice and playback methods use is assigned inside this runnable, so a
        // Unity call that arrives before it runs finds mIat, mMediaPlayer and mToast still null.
        runOnUiThread(new Runnable() {
            public void run() {
                // On success the user listener is registered; on failure Unity receives
                // FnSdkInitFailed with the SDK message and no retry follows.
                SsjjFNSDK.getInstance().init(UnityPlayer.currentActivity, new SsjjFNInitListener() {

                    public void onSucceed() {
                        setUserListener();
                    }

                    public void onFailed(String msg) {
                        FnAndroidCallBackUnity.getInstance().Callback("FnSdkInitFailed", msg);
                        log("初始化失败");
                    }
                });
                //语音SDK
                SpeechUtility.createUtility(FnMainActivity.this, "appid=IFLYTEK_APP_ID");

                // mInitListener only reports failure codes. startTalk, stopTalk and setParam use
                // mIat without a null check, so they depend on this assignment.
                mIat = SpeechRecognizer.createRecognizer(FnMainActivity.this, mInitListener);
                mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);

                // pcm2amr reads this file as the recorded audio; setParam points the recognizer's
                // asr_audio_path at the /sdcard form of the same UnityVoice/wavaudio.pcm name.
                pcmpath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "UnityVoice/wavaudio.pcm";
                // Empty at creation; showTip sets the text before each show.
                mToast = Toast.makeText(FnMainActivity.this, "", Toast.LENGTH_SHORT);
                //音乐播放器 
                initMediaplayer();
            }
        });

    }

    //播放器初始化函数
    private void initMediaplayer() {
        // Releasing the old native player before replacing it keeps only one player alive if init
        // runs more than once.
        if (mMediaPlayer != null) { //如果原来的存在则先停掉
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * A null byte array selects the AMR file that pcm2amr wrote under path; for example,
     * play("/x", null) plays /x/wavaudio.amr. Any other array is played through a temporary file.
     */
    public void play(String path, byte[] bytes) {
        if (bytes == null) {
            Log.i("SDK", "播放本地的音频");
            playMusic(path + "/wavaudio.amr");
        } else {
            Log.i("SDK", "播放流音频");
            playMusicBytes(bytes);
        }
    }

    //开始录音
    public void startTalk(String path) {
        // Stored for sendTalk, which runs later from the recognizer callbacks and hands the
        // directory to pcm2amr.
        _amrPath = path;
        // A non-success code only produces a tip and a log line; Unity receives no message for
        // this attempt.
        int ret = mIat.startListening(recognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            showTip("听写失败");
            Log.i("SDK", "听写失败,错误码：" + ret);
        }
    }

    //停止录音
    public void stopTalk() {
        // The check makes stopTalk a no-op when nothing is recording, so repeated calls do no
        // harm.
        if (mIat.isListening()) {
            mIat.stopListening();
            Log.i("SDK", "停止说话!!!");
        }
    }


    //辅助函数
    private void showTip(final String str) {
        // Posted to the UI thread because callers include Unity calls and recognizer callbacks,
        // which may arrive on other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.setText(str);
                    mToast.show();
                }
            }
        });
    }

    /**
     * Both onEndOfSpeech and the last onResult call this. Each call rewrites the AMR file from the
     * current PCM file and then sends endTalk.
     */
    protected void sendTalk() {
        //必须要先转格式
        try {
            // The conversion finishes before the message below, so the AMR file under _amrPath is
            // complete by the time Unity is told endTalk.
            pcm2amr(_amrPath);
        } catch (IOException e) {
            Log.i("SDK", "转格式出错!!");
            // No endTalk, so Unity plays no missing or stale recording.
            return;
        }
        UnityPlayer.UnitySendMessage("mainGame", "endTalk", "");
    }

    public void reboot() {
        try {

            log("开始重启");
            PackageManager packageManager = getPackageManager();
            // Gets the launcher intent of this package, so the restart opens the app's normal
            // entry activity.
            Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
            // FLAG_CANCEL_CURRENT replaces any existing pending intent with the same request code
            // 0, so the alarm carries this fresh intent.
            PendingIntent restartIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The alarm time is the current time plus 2 milliseconds, so it fires at once. The
            // alarm is held by the system, so it still relaunches the app after this process is
            // killed on the next line.
            mgr.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 2, restartIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            // Any failure is only printed, and the app keeps running without a restart.
            e.printStackTrace();

        }
    }
    /**
     * Reads pcmpath, not the path argument, and writes path/wavaudio.amr. AmrInputStream encodes
     * 8000 Hz 16-bit mono PCM into AMR-NB as it is read, which matches the sample_rate of 8000 set
     * in setParam.
     */
    public void pcm2amr(String path) throws IOException //自动转为AMR格式
    {
        // A missing PCM file throws FileNotFoundException here, before the try. sendTalk catches
        // it as an IOException and sends no endTalk.
        InputStream inStream = new FileInputStream(pcmpath);
        AmrInputStream aStream = new AmrInputStream(inStream);
        OutputStream out = null;
        try {
            File file = new File(path + "/wavaudio.amr");
            // createNewFile returns false when the file already exists, and FileOutputStream
            // truncates it anyway. If the directory is missing, IOException is thrown and reaches
            // sendTalk after the streams are closed.
            file.createNewFile();
            out = new FileOutputStream(file);
            // Each read fills at most 1024 bytes of encoded frames, and only the returned count is
            // written.
            byte[] buffer = new byte[1024];
            //必须加AMR头部；否则android手机播放时会识别不出此文件的格式。
            out.write('#');
            out.write('!');
            out.write('A');
            out.write('M');
            out.write('R');
            out.write('\n');
            int len = 0;
            // read returns 0 while the encoder has nothing ready yet, and -1 only at end of stream.
            while ((len = aStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // out is null if creating the file or opening the stream threw, hence the check;
            // aStream is closed in every case.
            if (out != null)
                out.close();
            aStream.close();
        }
    }

    private void playMusic(String path) {
        try {
            // reset returns the player to its idle state from any state, whether it is playing,
            // finished or new, so a new data source can be set.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            // prepare is synchronous, so start can follow at once. An IOException is only printed,
            // and Unity gets no message.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Set after start, it still applies to the clip that is now playing.
            mMediaPlayer.setLooping(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playMusicBytes(byte[] bytes) {
        try {
            // Each call creates a new file in the cache directory; deleteOnExit removes it only
            // when the VM exits normally.
            File temp = File.createTempFile("KenTo", "amr", this.getCacheDir()); // 创建临时文件
            temp.deleteOnExit(); // 退出时删除
            FileOutputStream fos = new FileOutputStream(temp); // 在临时文件目录启动文件输出流
            fos.write(bytes); // 写入
            fos.close(); // 关闭
            FileInputStream fis = new FileInputStream(temp); // 输入临时文件
            try {
                mMediaPlayer.reset();
                // Set on this path, so onCompletion tells Unity mediaComplete when a byte clip
                // ends.
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setDataSource(fis.getFD());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mMediaPlayer.setLooping(false);
            } finally {
                // The player keeps its own duplicate of the descriptor, so closing fis after
                // prepare does not stop playback.
                fis.close(); // 关闭
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void onCompletion(MediaPlayer mp) {
        // Sends mediaComplete with an empty argument. It fires for whatever clip the player
        // finishes while this listener is set.
        UnityPlayer.UnitySendMessage("mainGame", "mediaComplete", "");
    }

    public void checkUpdate() {

        runOnUiThread(new Runnable() {
            public void run() {
                // The outcome reaches Unity through mSsjjFNUpdateListener as a versionUpdateBack
                // code.
                SsjjFNSDK.getInstance().checkAndUpdateVersion(UnityPlayer.currentActivity, mSsjjFNUpdateListener);
            }
        });

    }


    public void login() {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
            }
        });
    }

    /**
     * Every argument is copied unchanged into one SsjjFNProduct on the UI thread. mUid goes to
     * info.uid, and rate is the only int.
     */
    public void pay(final String productName,
                    final String productDesc,
                    final String price,
                    final String productCount,
                    final int rate,
                    final String productId,
                    final String coinName,
                    final String serverId,
                    final String roleName,
                    final String roleId,
                    final String level,
                    final String callbackInfo,
                    final String mUid) {
        runOnUiThread(new Runnable() {

            public void run() {
                final SsjjFNProduct info = new SsjjFNProduct();
                info.uid = mUid;
                info.productName = productName;
                info.productDesc = productDesc;
                info.price = price;
                info.productCount = productCount;
                info.rate = rate;
                info.productId = productId;
                info.coinName = coinName;
                info.callbackInfo = callbackInfo;
                info.serverId = serverId;  //服区ID
                info.roleName = roleName;
                info.roleId = roleId;
                info.level = level;

                SsjjFNSDK.getInstance().pay(UnityPlayer.currentActivity, info, new SsjjFNPayListener() {

                    public void onSucceed() {
                        // Only success reaches Unity: payCallback carries back the same
                        // callbackInfo string that was passed in. Failure and cancel only toast.
                        FnAndroidCallBackUnity.getInstance().Callback("payCallback", info.callbackInfo);
                        toast("订单成功");
                    }

                    public void onFailed(String errorMsg) {
                        toast("订单失败 " + errorMsg);
                    }

                    public void onCancel() {
                        toast("订单取消 ");
                    }
                });
            }
        });
    }

    public void showUserCenter() {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().showUserCenter(UnityPlayer.currentActivity);
            }
        });
    }

    public void showBBS() {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().showBBS(UnityPlayer.currentActivity);
            }
        });
    }

    public void showGameCenter() {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().showGameCenter(UnityPlayer.currentActivity);
            }
        });
    }

    public void showFloatBar() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The float bar is shown only when the SDK reports support; hideFloatBar below
                // calls the SDK without this check.
                if (isSurportFunc(SsjjFNTag.FUNC_showFloatBar)) {
                    SsjjFNSDK.getInstance().showFloatBar(UnityPlayer.currentActivity);
                }
            }
        });
    }

    public void hideFloatBar() {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().hideFloatBar(UnityPlayer.currentActivity);
            }
        });
    }

    public void logout() {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logout(UnityPlayer.currentActivity);
            }
        });
    }

    public void switchUser() {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().switchUser(UnityPlayer.currentActivity);
            }
        });

    }

    public void showExitDialog() {

        runOnUiThread(new Runnable() {
            public void run() {
                if (isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
                    SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
                        public void onExit() {
                            // Choosing exit in the platform dialog goes through exitApp, so the
                            // SDK's exit step runs before the process ends; cancel does nothing.
                            exitApp();
                        }

                        public void onCancel() {

                        }
                    });
                } else {
                    // When the platform has no exit dialog, Unity receives ShowExitDialogFailed
                    // with an empty string and handles the exit prompt itself.
                    FnAndroidCallBackUnity.getInstance().Callback("ShowExitDialogFailed", "");
                }
            }
        });
    }

    /**
     * 将当前设备的扩展存储（SD 卡）的路径发送给Unity，不存在时发送空串
     */
    public void getSDCardPath() {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.i("SDK", "getSDCardPath");
                String state = Environment.getExternalStorageState();
                Log.i("SDK", "getSDCardPath_state:" + state);

                // 判断SD卡是否存在
                boolean sdCardExist = state.equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist) {
                    File sdDir = Environment.getExternalStorageDirectory();
                    Log.i("SDK", "getSDCardPath_sdCardExist_" + sdDir.toString());
                    UnityPlayer.UnitySendMessage("mainGame", "getSDCardPathBack", sdDir.toString());
                } else {
                    Log.i("SDK", "getSDCardPath_sdCardNoExist");
                    UnityPlayer.UnitySendMessage("mainGame", "getSDCardPathBack", "");
                }
            }
        });

    }

    public void getNetType() {

        runOnUiThread(new Runnable() {
            public void run() {
                Log.i("SDK", "getNetType");
                // Returns "WIFI", "3G" or 未知, and the string is sent unchanged as getNetTypeBack.
                String type = getNetState();
                UnityPlayer.UnitySendMessage("mainGame", "getNetTypeBack", type);
            }
        });

    }

    /**
     * 获取手机信息（系统版本、运营商、网络类型、设备标识、推送ID）并发送给Unity
     */
    public void getMobilePhoneInfo() {

        runOnUiThread(new Runnable() {
            public void run() {
                Log.i("SDK", "getMobilePhoneInfo");
                final String os_version = Build.VERSION.RELEASE;
                final String mno = getMobileType();
                final String nm = getNetState();
                final String did = getTelephonyDeviceId();
                // Five fields joined with commas: OS release, carrier, network, device id and push
                // client id, for example "10,未知,WIFI,<id>,<cid>". A null clientId appears as the
                // text null.
                String msg = os_version + "," + mno + "," + nm + "," + did + "," + HjyxGeTuiPush.getInstance().clientId;
                UnityPlayer.UnitySendMessage("mainGame", "getMobilePhoneInfoBack", msg);
            }
        });

    }

    /**
     * 获取当前设备的运营商信息
     *
     * @return 运营商
     */
    private String getMobileType() {
        /*
         * MCC+MNC 					-- 运营商代码
		 * 46000 Or 46002	         -- 中国移动
		 * 46001					 -- 中国联通	
		 * 46003					 -- 中国电信
		 */
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getSimOperator gives an empty string when no SIM is ready, which leads to 未知. For
        // example, "46001" returns 中国联通, and codes not listed also fall through to 未知.
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator.length() > 0) {
            if (simOperator.equals("46000") || simOperator.equals("46002")) {
                return "中国移动";
            } else if (simOperator.equals("46001")) {
                return "中国联通";
            } else if (simOperator.equals("46003")) {
                return "中国电信";
            }
        }

        return "未知";
    }

    /**
     * 获取当前设备连接的网络类型（WIFI， 3G）
     *
     * @return 类型
     */
    private String getNetState() {
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first, so a device with both Wi-Fi and mobile data up reports WIFI.
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return "WIFI";
        }
        // A device without a mobile radio has no mobile network info.
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        // Any connected or connecting mobile network reports "3G", whatever its generation; a null
        // state matches neither comparison.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            return "3G";
        }

        return "未知";
    }

    /**
     * 获取设备的唯一标识deviceId
     *
     * @return 唯一标识
     */
    private String getTelephonyDeviceId() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String did = tm.getDeviceId();
        // A null or empty id is replaced by a fixed fifteen-character string, so the fourth field
        // of getMobilePhoneInfo is never empty.
        if (did == null || "".equals(did)) {
            did = "000000000000000";
        }
        return did;
    }

    private boolean isSurportFunc(String funcName) {
        // Used only for the float bar and exit dialog checks; initSupportFuncCallBackUnity calls
        // the SDK directly.
        return SsjjFNSDK.getInstance().isSurportFunc(funcName);
    }


    public void exitApp() {

        runOnUiThread(new Runnable() {
            public void run() {
                // The activity stays open until the SDK calls onCompleted; then it finishes and
                // the process is killed.
                SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                    public void onCompleted() {
                        // 游戏销毁资源、退出保护，关闭应用程序
                        log("SDK释放完资源，游戏可以退出");
                        FnMainActivity.this.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        });
    }

    /**
     * Every callback sends versionUpdateBack with one fixed English code, such as NotSDCard or
     * CheckVersionFail, and Unity receives the code rather than the toast text. Only
     * onCancelForceUpdate also ends the app.
     */
    private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {

        public void onNotSDCard() {
            String msg = "未发现SD卡";
            log(msg);
            toast(msg);
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "NotSDCard");
        }

        public void onNotNewVersion() {
            String msg = "未发现新版本";
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "NotNewVersion");
            log(msg);
            toast(msg);
        }

        public void onNormalUpdateLoading() {
            String msg = "普通更新加载中...";
            log(msg);
            toast(msg);
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "NormalUpdateLoading");
        }

        public void onNetWorkError() {
            String msg = "检查更新网络错误";
            log(msg);
            toast(msg);
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "NetWorkError");
        }

        public void onForceUpdateLoading() {
            String msg = "强制更新加载中...";
            log(msg);
            toast(msg);
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "ForceUpdateLoading");
        }

        public void onException(String exception) {
            String msg = "更新异常";
            log(msg);
            toast(msg);
            // The exception text is dropped, and Unity receives only "Error".
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "Error");
        }

        public void onCheckVersionFailure() {
            String msg = "检测版本失败";
            log(msg);
            toast(msg);
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "CheckVersionFail");


        }

        public void onCancelNormalUpdate() {
            String msg = "用户取消普通更新";
            log(msg);
            toast(msg);
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "CancelNormalUpdate");
        }

        public void onCancelForceUpdate() {
            String msg = "用户取消强制更新";
            // Unity is told before exitApp. exitApp only posts a runnable, so the log and toast
            // below still run before the SDK exit begins.
            UnityPlayer.UnitySendMessage("mainGame", "versionUpdateBack", "CancelForceUpdate");
            exitApp();
            log(msg);
            toast(msg);
        }
    };

    public void setUserListener() {

        runOnUiThread(new Runnable() {
            public void run() {
                // In this class it is called only from the init success callback, so login results
                // reach Unity only after init has succeeded.
                SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
                    public void onLoginSucceed(SsjjFNUser user) {
                        // Fields are joined with "|#@|": name "a", uid "42" and ext "x" give
                        // "a|#@|42|#@|x". A null field appears as the text null.
                        String msg = "";
                        msg += user.name;
                        msg += "|#@|" + user.uid;
                        msg += "|#@|" + user.ext;

                        FnAndroidCallBackUnity.getInstance().Callback("loginCallBack", msg);
                        log(msg);
                    }

                    @Override
                    public void onLoginFailed(String msg) {
                        FnAndroidCallBackUnity.getInstance().Callback("LoginError", msg);
                    }

                    public void onLoginCancel() {

                        FnAndroidCallBackUnity.getInstance().Callback("LoginCancel", "");
                        toast("登录取消");
                    }

                    public void onSwitchUser(SsjjFNUser user) {
                        log("切换账号成功蜂鸟loginSwitchUser");
                        String msg = "";
                        msg += user.name;
                        msg += "|#@|" + user.uid;
                        msg += "|#@|" + user.ext;
                        // Two newlines and a status line follow ext, so a Unity parser that splits
                        // on "|#@|" finds them at the end of the third field.
                        msg += "\n\n 正在进行登录验证...";

                        FnAndroidCallBackUnity.getInstance().Callback("loginSwitchUser", msg);
                        log(msg);
                    }

                    public void onLogout() {
                        log("注销账号成功蜂鸟loginOutSuccess");

                        FnAndroidCallBackUnity.getInstance().Callback("loginOutSuccess", "注销成功");
                        toast("注销成功");
                    }

                    @Override
                    public void onLogoutException(String msg) {
                        // Only logged; Unity receives no message for a failed logout.
                        log("注销异常");
                    }
                });
            }
        });

    }

    private void log(String msg) {
        if (mIsDebug)
            Log.i(TAG, "fnsdk: [demo]: " + (msg == null ? "null" : msg.replace("\n", "\nfnsdk: [demo]: ")));
    }

    private void toast(final String msg) {

        // The Thread object serves only as a Runnable; runOnUiThread calls its run method and
        // never starts a thread. Each call shows a new Toast rather than reusing mToast.
        runOnUiThread(new Thread() {
            public void run() {
                if (mIsDebug && mToast != null)
                    Toast.makeText(FnMainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each lifecycle and result callback is passed to SsjjFNSDK after the superclass call.
        SsjjFNSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SsjjFNSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SsjjFNSDK.getInstance().onResume();
        // Unity is told gameResume after the SDK's onResume; onPause sends gamePause the same way.
        UnityPlayer.UnitySendMessage("mainGame", "gameResume", "");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SsjjFNSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SsjjFNSDK.getInstance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SsjjFNSDK.getInstance().onPause();
        UnityPlayer.UnitySendMessage("mainGame", "gamePause", "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SsjjFNSDK.getInstance().onDestroy();
        // mMediaPlayer is non-null only if initFNSDK's runnable has run.
        mMediaPlayer.release();
    }

    /**
     * Each of these log methods forwards its strings to the SDK unchanged on the UI thread.
     */
    public void logLoginFinish(final String uid) {

        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logLoginFinish(uid);
            }
        });

    }

    public void logSelectServer(final String roleLevel, final String userName, final String serverId) {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
            }
        });
    }

    public void logCreateRole(final String roleId, final String roleName, final String serverId, final String serverName) {

        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
            }
        });
    }

    public void logEnterGame(final String roleId, final String roleName, final String roleLevel, final String serverId, final String serverName) {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
            }
        });
    }

    public void logRoleLevel(final String roleLevel, final String serverId) {
        runOnUiThread(new Runnable() {
            public void run() {
                SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
            }
        });
    }

    /**
     * 注册实名
     */
    public void qihooRegRealName() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Each special API is gated by isSurportApi; when it is unsupported, the call does
                // nothing and Unity gets no message.
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooRegRealName)) {
                    SsjjFNSpecial.getInstance().qihooRegRealName(UnityPlayer.currentActivity, new SsjjFNSpecialAdapter.QihooRegRealNameListener() {

                        public void onCompleted(String value) {
                        }
                    });
                }
            }
        });


    }

    /**
     * 查询防沉迷
     */
    public void qihooQueryAntiAddiction() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooQueryAntiAddiction)) {
                    SsjjFNSpecial.getInstance().qihooQueryAntiAddiction(UnityPlayer.currentActivity, new SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener() {

                        public void onCompleted(String value) {
                            if ("0".equals(value)) {
                            } else if ("1".equals(value)) {
                            } else if ("2".equals(value)) {
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * UC显示VIP页面
     */
    public void ucShowVipPage() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_ucShowVipPage)) {
                    SsjjFNSpecial.getInstance().ucShowVipPage(UnityPlayer.currentActivity, new SsjjFNSpecialAdapter.UCShowVipPageListener() {

                        public void onExitPage() {
                            // 退出VIP页面回调
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                }
            }
        });
    }


    /**
     * 获取好友列表
     */

    public void momoGetFriendList() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetFriendList)) {
                    // An indeterminate dialog that cannot be cancelled; only the listener
                    // callbacks close it, and each of them calls dismiss.
                    final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "朋友信息",
                            "正在获取朋友信息，请稍后...",
                            true, false);
                    int authType = 0;
                    SsjjFNSpecial.getInstance().momoGetFriendList(authType, new SsjjFNSpecialAdapter.MomoFriendListListener() {


                        public void onFriendListSuccess(ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> friendList) {
                            StringBuffer sb = new StringBuffer();
                            // Names are joined one per line; an empty list gives a dialog with an
                            // empty message.
                            for (SsjjFNSpecialAdapter.MomoUserInfo info : friendList) {
                                sb.append(info.name).append("\n");
                            }
                            new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("朋友资料").setMessage(sb.toString()).show();
                            dialog.dismiss();
                        }

                        public void onFriendListFailed() {
                            dialog.dismiss();
                        }

                    });
                }
            }
        });
    }

    /**
     * 获取个人资料
     */
    public void momoGetUserInfo() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo)) {
                    final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息",
                            "正在获取信息，请稍后...",
                            true, false);
                    SsjjFNSpecial.getInstance().momoGetUserInfo(new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {
                        public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
                            new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("个人资料").setMessage(userInfo.toString()).show();
                            dialog.dismiss();
                        }

                        public void onGetInfoFailed() {

                            toast("获取用户信息失败");
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 抓取他人资料
     */
    public void momoGetUserInfo(final String otherUserId) {

        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo)) {
                    // A null id only shows a toast, and no request is made.
                    if (otherUserId == null) {
                        toast("请先获取好友列表资料。");
                    } else {
                        final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息",
                                "正在获取信息，请稍后...",
                                true, false);
                        SsjjFNSpecial.getInstance().momoGetUserInfo(otherUserId, new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {

                            public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo userInfo) {
                                new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("他人资料").setMessage(userInfo.toString()).show();
                                dialog.dismiss();
                            }

                            public void onGetInfoFailed() {

                                toast("获取用户信息失败");
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 分享
     */
    public void momoGetShareWithUiItent() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetShareWithUiItent)) {
                    final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享",
                            "正在分享，请稍后...",
                            true, false);

                    // Type, content, image path and callback id are fixed inside this method;
                    // Unity passes no share data.
                    int type = 2;
                    String content = "分享内容";
                    String imageUrl = "/mnt/sdcard/test.png";
                    String callbackId = "U678";
                    SsjjFNSpecial.getInstance().momoGetShareWithUiItent(UnityPlayer.currentActivity, type, content, imageUrl, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {

                        public void onShareSuccess() {
                            toast("分享成功");
                            dialog.dismiss();
                        }

                        public void onShareFailed() {
                            toast("分享失败");
                            dialog.dismiss();
                        }

                        public void onShareCancel() {
                            toast("分享取消");
                            dialog.dismiss();
                        }

                    });
                }
            }
        });
    }


    /**
     * 分享消息到个人留言板
     */
    public void momoShareToFeed() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFeed)) {
                    final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到留言板",
                            "正在分享，请稍后...",
                            true, false);
                    String content = "分享内容";
                    // No image file is passed, only the fixed content and callback id.
                    File imageFile = null;
                    String callbackId = "U678";
                    SsjjFNSpecial.getInstance().momoShareToFeed(UnityPlayer.currentActivity, content, imageFile, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {

                        public void onShareSuccess() {
                            toast("分享成功");
                            dialog.dismiss();
                        }

                        public void onShareFailed() {
                            toast("分享失败");
                            dialog.dismiss();
                        }

                        public void onShareCancel() {
                            toast("分享取消");
                            dialog.dismiss();
                        }

                    });
                }
            }
        });
    }


    /**
     * 分享消息到好友
     */

    public void momoShareToFriend() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFriend)) {
                    final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到好友",
                            "正在分享，请稍后...",
                            true, false);
                    // The friend id is an empty string and is passed as is.
                    String friendId = "";
                    String content = "分享内容";
                    String callbackId = "U678";
                    SsjjFNSpecial.getInstance().momoShareToFriend(UnityPlayer.currentActivity, friendId, content, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {

                        public void onShareSuccess() {
                            toast("分享成功");
                            dialog.dismiss();
                        }

                        public void onShareFailed() {
                            toast("分享失败");
                            dialog.dismiss();
                        }

                        public void onShareCancel() {
                            toast("分享取消");
                            dialog.dismiss();
                        }

                    });
                }
            }
        });
    }

    /**
     * 显示用户中心图标
     */
    public void momoShowUserCenterLogo() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenterLogo)) {
                    int position = 2;
                    SsjjFNSpecial.getInstance().momoShowUserCenterLogo(UnityPlayer.currentActivity, position);
                }
            }
        });
    }


    /**
     * 隐藏用户中心图标
     */

    public void momoHideUserCenterLogo() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoHideUserCenterLogo)) {
                    SsjjFNSpecial.getInstance().momoHideUserCenterLogo(UnityPlayer.currentActivity);
                }
            }
        });
    }


    /**
     * 显示momo个人信息页
     */

    public void momoShowUserCenter() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenter)) {
                    SsjjFNSpecial.getInstance().momoShowUserCenter(UnityPlayer.currentActivity);
                }
            }
        });
    }


    /**
     * 显示反馈页面
     */
    public void momoFeedback() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoFeedback)) {
                    SsjjFNSpecial.getInstance().momoFeedback(UnityPlayer.currentActivity);
                }
            }
        });

    }

    /*****************************************	推送设置 *********************************************************************/
    public void updateSetting(String index, String value) {
        // Integer.valueOf throws NumberFormatException for non-numeric input such as "", and
        // nothing here catches it. For example, "3" and "1" become index 3 and value 1.
        int indexInt = Integer.valueOf(index);
        int valueInt = Integer.valueOf(value);
        HjyxPush.getInstance().updateSetting(this, indexInt, valueInt);
    }

    // 返回键不退出游戏，而是回到桌面，让游戏在后台运行
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("SDK", "开始处理后台运行了");
        boolean isRet;
        // Back resolves the current home activity and launches it, so the game moves to the
        // background instead of finishing. Returning true keeps the superclass from also handling
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("SDK", "开始后台运行了");
            PackageManager pm = getPackageManager();
            ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_HOME),
                    0);
            ActivityInfo ai = homeInfo.activityInfo;
            Intent startIntent = new Intent(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
            startActivitySafely(startIntent);
            isRet = true;
        } else {
            // Every other key goes to UnityPlayerActivity's normal handling.
            isRet = super.onKeyDown(keyCode, event);
        }
        return isRet;
    }

    /**
     * 启动Intent
     *
     * @param startIntent
     */
    private void startActivitySafely(Intent startIntent) {
        // FLAG_ACTIVITY_NEW_TASK starts the home app in its own task. If no activity is found, the
        // failure is only logged and the game stays in front.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(startIntent);
        } catch (ActivityNotFoundException e) {
            Log.i("SDK", "后台运行居然抛异常了");
        }
    }

    /*
    ** 更新推送的时间段设置
    */
    public void updateSettingTime(String index, String value) {
        // Parsing follows the same rules as updateSetting: non-numeric strings throw
        // NumberFormatException to the caller.
        int indexInt = Integer.valueOf(index);
        int timeInt = Integer.valueOf(value);
        HjyxPush.getInstance().updateSettingTime(this, indexInt, timeInt);
    }
    /**********************************************************************************************************/

    /**
     * 设置语音听写参数
     */
    @SuppressLint("SdCardPath")
    public void setParam() {
        // The default preference "mandarin" gives language zh_cn with accent mandarin. Only
        // "en_us" switches to English, and that path sets no accent.
        String language = mSharedPreferences.getString("iat_language_preference", "mandarin");
        if (language.equals("en_us")) {
            mIat.setParameter("language", "en_us");
        } else {
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", language);
        }
        // 8000 Hz matches the input AmrInputStream expects in pcm2amr. speech_timeout is 15000
        // milliseconds, and vad_bos and vad_eos default to 4000 and 1000 milliseconds.
        mIat.setParameter("sample_rate", "8000");
        mIat.setParameter("speech_timeout", "15000");
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));
        // The recognizer saves its audio here, and pcm2amr later reads it through pcmpath.
        mIat.setParameter("asr_audio_path", "/sdcard/UnityVoice/wavaudio.pcm");
    }

    /**
     * 把SDK各功能是否支持的情况发送给Unity，格式为 功能名、结果 交替并以Separator分隔
     */
    public void initSupportFuncCallBackUnity() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The loop covers all entries but the last, adding a separator after each result;
                // the last entry is appended below without one. For two entries the message would
                // be "A", sep, "true", sep, "B", sep, "false".
                String[] funcs = {SsjjFNTag.FUNC_hideFloatBar, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showBBS,
                        SsjjFNTag.FUNC_showFloatBar, SsjjFNTag.FUNC_showGameCenter,
                        SsjjFNTag.FUNC_showPlatformExitDialog, SsjjFNTag.FUNC_showUserCenter, SsjjFNTag.FUNC_switchUser};
                String msg = "";
                for (int i = 0; i < funcs.length - 1; i++) {
                    boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[i]);
                    if (result) {
                        msg += funcs[i] + Separator + "true" + Separator;
                    } else {
                        msg += funcs[i] + Separator + "false" + Separator;
                    }
                }
                // 最后一项后面不加分隔符
                boolean result = SsjjFNSDK.getInstance().isSurportFunc(funcs[funcs.length - 1]);
                if (result) {
                    msg += funcs[funcs.length - 1] + Separator + "true";
                } else {
                    msg += funcs[funcs.length - 1] + Separator + "false";
                }
                FnAndroidCallBackUnity.getInstance().Callback("FnSdkInitSupprotFunction", msg);
                log(msg);
            }
        });
    }

    /*****************************************
     * 语音输入
     ***********************************************************************************/
    private SpeechRecognizer mIat; //语音识别对象
    /**
     * Shared by the voice and playback methods; initFNSDK's UI runnable assigns all three objects.
     */
    private SharedPreferences mSharedPreferences; //缓存对象
    private MediaPlayer mMediaPlayer; //音乐对象
    /**
     * Empty until initFNSDK sets it; pcm2amr opens whatever this holds.
     */
    private String pcmpath = ""; //wavaudio.pcm地址
    /**
     * Set on each startTalk; an empty value makes pcm2amr write /wavaudio.amr at the root.
     */
    private String _amrPath = ""; //wavaudio.amr所在目录

    //语音初始化监听器
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.i("SDK", "在init里面,code=" + code);
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // Only a non-success code produces a toast and a log line; success is only logged
            // above.
            if (code != ErrorCode.SUCCESS) {
                toast("初始化失败");
                Log.i("SDK", "初始化失败,错误码：" + code);
            }
        }
    };
    //语音识别监听器
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        //开始说话
        public void onBeginOfSpeech() {
            toast("开始说话");
        }

        @Override
        //错误提示
        public void onError(SpeechError error) {
            // Errors only produce a toast; Unity receives no message from this callback.
            toast(error.getPlainDescription(true));
        }

        @Override
        //结束说话
        public void onEndOfSpeech() {
            Log.i("SDK", "结束谈话");
            toast("结束说话");
            // Converts as soon as speech ends, while results may still be arriving; the last
            // onResult converts again and sends endTalk a second time.
            sendTalk();
        }

        @Override
        //返回结果
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result, partial or last, is parsed and sent to Unity as message. Only the last
            // one triggers sendTalk.
            String text = JsonParser.parseIatResult(results.getResultString());
            UnityPlayer.UnitySendMessage("mainGame", "message", text);
            if (isLast) {
                sendTalk();
            }
        }

        @Override
        //音量大小
        public void onVolumeChanged(int volume) {
            toast("当前正在说话，音量大小：" + volume);
            // The volume goes to Unity as a decimal string; for example, 12 is sent as "12".
            UnityPlayer.UnitySendMessage("mainGame", "mediaVolume", "" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

}
