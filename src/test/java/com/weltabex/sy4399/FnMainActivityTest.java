/*
 * Drives FnMainActivity under Robolectric and checks what it sends out through two logs: lines
 * tagged "Unity", read as target object, method and argument, and lines tagged "FNSDK", read as an
 * SDK call written name[arguments]. The singletons' fields (initFailure, account, nextPaymentPaid,
 * withdrawn, friends) steer what the SDK answers and are reset before setUp builds a fresh,
 * resumed activity for each test. Alarm checks go through the shadow AlarmManager, keyed by each
 * PendingIntent's request code, which is the event id. fire() delivers one alarm and returns the
 * notifications, and tests idle the main looper before asserting on posted work.
 */
package com.weltabex.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.iflytek.cloud.SpeechRecognizer;
import com.igexin.sdk.PushManager;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter.MomoUserInfo;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.weltabex.sy4399.notify.EventInfo;
import com.weltabex.sy4399.notify.HjyxGeTuiPush;
import com.weltabex.sy4399.notify.HjyxPush;
import com.weltabex.sy4399.speech.setting.util.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class FnMainActivityTest {
    /**
     * One day in milliseconds, 86,400,000; it is a long so that 7 * DAY and DAY * 31 / 2 below are
     * worked in long arithmetic, since DAY * 31 is about 2.68 billion and would overflow an int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Tests steer what the SDK answers through this instance's fields: initFailure, account,
     * nextPaymentPaid and the withdrawn set of tags it treats as unsupported.
     */
    private final SsjjFNSDK sdk = SsjjFNSDK.getInstance();
    private ActivityController<FnMainActivity> controller;
    private FnMainActivity activity;

    @Before
    public void setUp() {
        // The fields are reset before the activity is built because onCreate already reads them;
        // startInitsSdkSpeechPlayerAndPush sets initFailure before building its second activity
        // for that reason.
        sdk.initFailure = null;
        sdk.account = null;
        sdk.nextPaymentPaid = false;
        sdk.withdrawn.clear();
        SsjjFNSpecial.getInstance().friends.clear();
        // setup() runs create, start and resume, so start-up log lines and alarms already exist
        // when a test body begins; the tests reading unity() from index 1 take the first Unity
        // line to come from start-up.
        controller = Robolectric.buildActivity(FnMainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Messages only, in logged order, so tests can match whole lines with contains or subList.
     */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    private static List<String> unity() {
        return log("Unity");
    }

    private static List<String> fnsdk() {
        return log("FNSDK");
    }

    /**
     * Keys are the request codes of the alarms' PendingIntents, i.e. event ids; the TreeMap sorts
     * them so keySet() can be compared with an ascending list, and an alarm sharing a code with an
     * earlier one replaces it in the map.
     */
    private TreeMap<Integer, ScheduledAlarm> alarms() {
        TreeMap<Integer, ScheduledAlarm> byId = new TreeMap<Integer, ScheduledAlarm>();
        for (ScheduledAlarm a : shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            byId.put(shadowOf(a.operation).getRequestCode(), a);
        return byId;
    }

    /**
     * Delivers one event's alarm and idles the main looper so its receiver runs; the returned list
     * holds every notification posted so far, not only those of this firing.
     */
    private List<Notification> fire(int eventId) {
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarms().get(eventId));
        idle();
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * DetailedState and State both have CONNECTED and DISCONNECTED, so the name maps one onto the
     * other; subtype 0 and available true are passed as they are.
     */
    private void setNetwork(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    private static SsjjFNUser user(String name, String uid, String ext) {
        SsjjFNUser user = new SsjjFNUser();
        user.name = name;
        user.uid = uid;
        user.ext = ext;
        return user;
    }

    /**
     * Message of the last AlertDialog shown; the momo tests read dialog text through it.
     */
    private static CharSequence latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    /**
     * Runs what has been posted to the main looper, such as work queued by dialog clicks or
     * receivers, so a test can assert on its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exiting means both finishing the activity and killing its own process; either alone fails
     * the check.
     */
    private void assertExited() {
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // 1
    @Test
    public void startInitsSdkSpeechPlayerAndPush() {
        // Start-up must have initialised the SDK and set a user listener; the non-empty alarm map
        // below shows that push set-up ran too.
        assertTrue(fnsdk().containsAll(Arrays.asList("init[]", "setUserListener[]")));
        assertNotNull(ReflectionHelpers.getField(activity, "mIat"));
        assertNotNull(ReflectionHelpers.getField(activity, "mMediaPlayer"));
        // The client id read from PushManager must be the one HjyxGeTuiPush keeps.
        assertEquals(PushManager.getInstance().getClientid(activity), HjyxGeTuiPush.getInstance().clientId);
        assertFalse(alarms().isEmpty());

        // With initFailure set, a second activity built now must send the failure text to Unity as
        // FnSdkInitFailed.
        sdk.initFailure = "网络错误";
        Robolectric.buildActivity(FnMainActivity.class).setup();
        assertTrue(unity().contains("mainGame FnSdkInitFailed 网络错误"));
    }

    // 2
    @Test
    public void lifecycleReachesUnityAndSdk() {
        // The FNSDK log writes the intent by its toString, hence "Intent { act=open }" in the
        // expected line.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("open"));
        // Called directly with null data; the expected FNSDK line carries only request and result
        // code, [1, 2].
        activity.onActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        // A Unity message with an empty argument ends in a space, as in "mainGame gamePause ".
        assertTrue(unity().containsAll(Arrays.asList("mainGame gamePause ", "mainGame gameResume ")));
        assertTrue(fnsdk().containsAll(Arrays.asList("onStart[]", "onResume[]", "onPause[]", "onStop[]", "onRestart[]",
                "onNewIntent[Intent { act=open }]", "onActivityResult[1, 2]", "onDestroy[]")));
    }

    // 3
    @Test
    public void callbacksGoToTheObjectGivenToInit() {
        // Init changes which Unity object receives messages; restoring mainGame in finally points
        // the shared callback object back even if logout throws.
        FnAndroidCallBackUnity.getInstance().Init("hud");
        try {
            activity.logout();
        } finally {
            FnAndroidCallBackUnity.getInstance().Init("mainGame");
        }
        assertTrue(unity().contains("hud loginOutSuccess 注销成功"));
    }

    // 4
    @Test
    public void checkUpdateSendsOutcomeAndCancelledForceUpdateExits() {
        activity.checkUpdate();
        assertTrue(unity().contains("mainGame versionUpdateBack NotNewVersion"));
        // The listener is taken from the activity's field and called directly to play a cancelled
        // forced update; the activity must then report it and exit.
        SsjjFNUpdateListener listener = ReflectionHelpers.getField(activity, "mSsjjFNUpdateListener");
        listener.onCancelForceUpdate();
        assertTrue(unity().contains("mainGame versionUpdateBack CancelForceUpdate"));
        assertExited();
    }

    // 5
    @Test
    public void loginSendsAccountOrError() {
        // With no account the activity must report LoginError; with one, the callback joins name,
        // uid and ext with the separator |#@|.
        activity.login();
        assertTrue(unity().contains("mainGame LoginError 没有可登录的账号"));
        sdk.account = user("张三", "10001", "ext");
        activity.login();
        assertTrue(unity().contains("mainGame loginCallBack 张三|#@|10001|#@|ext"));
    }

    // 6
    @Test
    public void switchUserSendsAccount() {
        sdk.account = user("李四", "10002", "e");
        activity.switchUser();
        // switchUser sends the same joined account as login, followed by two newlines and a status
        // text.
        assertTrue(unity().contains("mainGame loginSwitchUser 李四|#@|10002|#@|e\n\n 正在进行登录验证..."));
    }

    // 7
    @Test
    public void logoutSendsSuccess() {
        activity.logout();
        assertTrue(unity().contains("mainGame loginOutSuccess 注销成功"));
    }

    // 8
    @Test
    public void payHandsProductAndSendsCallbackOnlyWhenPaid() {
        // The flag lets one payment succeed: the second pay, with callback info cb2, must bring no
        // payCallback. The FNSDK line lists all thirteen pay arguments in the order given.
        sdk.nextPaymentPaid = true;
        activity.pay("钻石", "60钻石", "6", "1", 10, "p1", "钻石", "s1", "张三", "r1", "5", "cb", "u1");
        assertTrue(fnsdk().contains("pay[钻石, 60钻石, 6, 1, 10, p1, 钻石, s1, 张三, r1, 5, cb, u1]"));
        assertTrue(unity().contains("mainGame payCallback cb"));
        activity.pay("钻石", "60钻石", "6", "1", 10, "p1", "钻石", "s1", "张三", "r1", "5", "cb2", "u1");
        assertFalse(unity().contains("mainGame payCallback cb2"));
    }

    // 9
    @Test
    public void platformPagesShown() {
        activity.showUserCenter();
        activity.showBBS();
        activity.showGameCenter();
        assertTrue(fnsdk().containsAll(Arrays.asList("showUserCenter[]", "showBBS[]", "showGameCenter[]")));
    }

    // 10
    @Test
    public void floatBarShownOnlyWhereSupported() {
        // A withdrawn tag marks a function as unsupported: showFloatBar must then log no SDK call,
        // while hideFloatBar is called regardless.
        sdk.withdrawn.add(SsjjFNTag.FUNC_showFloatBar);
        activity.showFloatBar();
        activity.hideFloatBar();
        assertFalse(fnsdk().contains("showFloatBar[]"));
        assertTrue(fnsdk().contains("hideFloatBar[]"));
        sdk.withdrawn.clear();
        activity.showFloatBar();
        assertTrue(fnsdk().contains("showFloatBar[]"));
    }

    // 11
    @Test
    public void exitDialogCancelKeepsAndExitEnds() {
        activity.showExitDialog();
        // The negative button must leave the activity running; idle() lets anything the click
        // posted run before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.showExitDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertExited();
    }

    // 12
    @Test
    public void exitAppEndsAfterSdkExit() {
        // exitApp must call the SDK's exit and then finish and kill the process.
        activity.exitApp();
        assertTrue(fnsdk().contains("exit[]"));
        assertExited();
    }

    // 13
    @Test
    public void supportedFunctionsJoinedByCharOne() {
        sdk.withdrawn.add(SsjjFNTag.FUNC_showBBS);
        sdk.withdrawn.add(SsjjFNTag.FUNC_switchUser);
        activity.initSupportFuncCallBackUnity();
        // Each function tag is sent as its name and true or false, names in alphabetical order,
        // all joined by the character \1; showBBS and switchUser were withdrawn, so they read
        // false.
        assertTrue(unity().contains("mainGame FnSdkInitSupprotFunction " + String.join("\1",
                "hideFloatBar", "true", "logout", "true", "showBBS", "false", "showFloatBar", "true", "showGameCenter",
                "true", "showPlatformExitDialog", "true", "showUserCenter", "true", "switchUser", "false")));
    }

    // 14
    @Test
    public void dataReportsReachSdk() {
        activity.logLoginFinish("u1");
        activity.logSelectServer("5", "张三", "s1");
        activity.logCreateRole("r1", "张三", "s1", "一服");
        activity.logEnterGame("r1", "张三", "5", "s1", "一服");
        activity.logRoleLevel("6", "s1");
        assertTrue(fnsdk().containsAll(Arrays.asList("logLoginFinish[u1]", "logSelectServer[5, 张三, s1]",
                "logCreateRole[r1, 张三, s1, 一服]", "logEnterGame[r1, 张三, 5, s1, 一服]", "logRoleLevel[6, s1]")));
    }

    // 15
    @Test
    public void channelSpecialsCalledOnlyWhereSupported() {
        sdk.withdrawn.add(SsjjFNTag.API_ucShowVipPage);
        activity.qihooRegRealName();
        activity.qihooQueryAntiAddiction();
        activity.ucShowVipPage();
        // The last two FNSDK lines must be the two qihoo calls, so the withdrawn ucShowVipPage
        // logged nothing after them.
        assertEquals(Arrays.asList("qihooRegRealName[]", "qihooQueryAntiAddiction[]"), fnsdk().subList(fnsdk().size() - 2, fnsdk().size()));
        assertFalse(fnsdk().contains("ucShowVipPage[]"));
    }

    // 16
    @Test
    public void momoDialogsSharesAndPages() {
        // Each friend is a MomoUserInfo of id and name; the friend list dialog shows each name
        // followed by a newline, e.g. 小明\n小红\n.
        SsjjFNSpecial.getInstance().friends.addAll(Arrays.asList(new MomoUserInfo("f1", "小明"), new MomoUserInfo("f2", "小红")));
        activity.momoGetFriendList();
        assertEquals("小明\n小红\n", latestMessage().toString());
        activity.momoGetUserInfo("f2");
        assertEquals("id: f2\nname: 小红", latestMessage().toString());
        // The momoGetUserInfo without an id shows the logged-in account, so login must run first
        // with the account set.
        sdk.account = user("张三", "10001", "");
        activity.login();
        activity.momoGetUserInfo();
        assertEquals("id: 10001\nname: 张三", latestMessage().toString());
        activity.momoGetShareWithUiItent();
        activity.momoShareToFeed();
        activity.momoShareToFriend();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.momoShowUserCenterLogo();
        activity.momoHideUserCenterLogo();
        activity.momoShowUserCenter();
        activity.momoFeedback();
        // The share calls pass fixed arguments (type 2, a text, an image path, the id U678) that
        // the expected lines spell out; momoShareToFeed passes null and momoShareToFriend an empty
        // string as one argument each.
        assertTrue(fnsdk().containsAll(Arrays.asList("momoGetShareWithUiItent[2, 分享内容, /mnt/sdcard/test.png, U678]",
                "momoShareToFeed[分享内容, null, U678]", "momoShareToFriend[, 分享内容, U678]", "momoShowUserCenterLogo[2]",
                "momoHideUserCenterLogo[]", "momoShowUserCenter[]", "momoFeedback[]")));
    }

    // 17
    @Test
    public void sdCardPathOrEmpty() {
        // The first call runs with the default storage state and must send an empty path; after
        // MEDIA_MOUNTED it must send the external storage directory.
        activity.getSDCardPath();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.getSDCardPath();
        assertEquals(Arrays.asList("mainGame getSDCardPathBack ",
                "mainGame getSDCardPathBack " + Environment.getExternalStorageDirectory()), unity().subList(1, 3));
    }

    // 18
    @Test
    public void netTypeWifiBeforeMobile() {
        // The first call sees the shadow's default network state and must report 3G; a connected
        // wifi gives WIFI, and both disconnected or mobile info missing give the unknown text.
        activity.getNetType();
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        activity.getNetType();
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        activity.getNetType();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        activity.getNetType();
        assertEquals(Arrays.asList("mainGame getNetTypeBack 3G", "mainGame getNetTypeBack WIFI", "mainGame getNetTypeBack 未知",
                "mainGame getNetTypeBack 未知"), unity().subList(1, 5));
    }

    // 19
    @Test
    public void phoneInfoWithOperatorDeviceIdAndPushId() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Codes 46000 and 46002 give the same operator name; 46011 and an empty code fall to the
        // unknown text. The expected line is release, operator, net type, device id and push
        // client id, comma-separated, with fifteen zeros as device id here.
        String[][] operators = {{"46000", "中国移动"}, {"46002", "中国移动"}, {"46001", "中国联通"}, {"46003", "中国电信"},
                {"46011", "未知"}, {"", "未知"}};
        for (String[] operator : operators) {
            shadowOf(tm).setSimOperator(operator[0]);
            activity.getMobilePhoneInfo();
            assertEquals("mainGame getMobilePhoneInfoBack " + Build.VERSION.RELEASE + "," + operator[1] + ",3G,000000000000000,"
                    + PushManager.getInstance().getClientid(activity), unity().get(unity().size() - 1));
        }
        // Once a device id is set, it takes the place of the fifteen zeros in the line.
        shadowOf(tm).setDeviceId("860000000000001");
        activity.getMobilePhoneInfo();
        assertTrue(unity().get(unity().size() - 1).contains(",860000000000001,"));
    }

    // 20
    @Test
    public void setParamConfiguresRecognizer() {
        SpeechRecognizer iat = ReflectionHelpers.getField(activity, "mIat");
        activity.setParam();
        // Copying into a TreeMap sorts the keys so the eight parameters compare as one string.
        assertEquals("{accent=mandarin, asr_audio_path=/sdcard/UnityVoice/wavaudio.pcm, asr_ptt=1, language=zh_cn, "
                + "sample_rate=8000, speech_timeout=15000, vad_bos=4000, vad_eos=1000}", new TreeMap<String, String>(iat.params).toString());
        activity.getSharedPreferences("com.iflytek.setting", 0).edit().putString("iat_language_preference", "en_us").commit();
        // Cleared first because setParam only writes keys: an accent left from the first call
        // would otherwise stay, and the containsKey check could not show that en_us sets none.
        iat.params.clear();
        activity.setParam();
        assertEquals("en_us", iat.params.get("language"));
        assertFalse(iat.params.containsKey("accent"));
    }

    // 21
    @Test
    public void talkSendsTextVolumeAndWritesAmr() throws Exception {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        MediaCodecInfo.CodecCapabilities caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(true).build();
        // A fake AMR-NB encoder is registered whose codec copies each 320-byte input buffer to the
        // output, so the encoded bytes equal the PCM.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amrnb")
                .setIsEncoder(true).setCapabilities(caps).build());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AMR_NB, new ShadowMediaCodec.CodecConfig(320, 320,
                (in, out) -> out.put(in)));
        // 640 bytes are two 320-byte buffers; pcm[3] = 0x40 makes the second little-endian sample
        // 0x4000 = 16384, and the recognizer's volume is 16384 * 30 / 32768 = 15.
        byte[] pcm = new byte[640];
        pcm[3] = 0x40;
        SpeechRecognizer.pcm = pcm;
        // Only the first candidate of each word is kept: 今天 from [今天, 金天], then 天气, giving 今天天气.
        SpeechRecognizer.result = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"今天\"},{\"w\":\"金天\"}]},{\"cw\":[{\"w\":\"天气\"}]}]}";
        File dir = activity.getCacheDir();
        activity.setParam();
        // startTalk takes the folder for wavaudio.amr; stopTalk makes the recognizer tell volume,
        // end of speech and the result in one call.
        activity.startTalk(dir.getPath());
        activity.stopTalk();
        assertTrue(unity().containsAll(Arrays.asList("mainGame message 今天天气", "mainGame mediaVolume 15", "mainGame endTalk ")));
        byte[] amr = Files.readAllBytes(new File(dir, "wavaudio.amr").toPath());
        // The expected file is the 6-byte "#!AMR\n" header followed by the 640 copied bytes, 646
        // bytes in all.
        byte[] expected = Arrays.copyOf("#!AMR\n".getBytes(), 6 + pcm.length);
        System.arraycopy(pcm, 0, expected, 6, pcm.length);
        assertTrue(Arrays.equals(expected, amr));
    }

    // 22
    @Test
    public void playFileOrBytesThenMediaComplete() {
        // Every data source reports 100 ms duration and no preparation delay, so advancing the
        // clock 100 ms lets playback complete.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
        // With no bytes, the file wavaudio.amr in the given folder is played.
        activity.play("/voice", null);
        assertEquals(DataSource.toDataSource("/voice/wavaudio.amr"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // With bytes given the player must start as well; these six bytes are only the AMR header.
        activity.play("/voice", new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(unity().contains("mainGame mediaComplete "));
    }

    // 23
    @Test
    public void startSchedulesOpenRemindersAndCancelsClosed() {
        TreeMap<Integer, ScheduledAlarm> alarms = alarms();
        // Ids 2, 11 and 17 get no alarm at start.
        assertEquals(Arrays.asList(1, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 18), new ArrayList<Integer>(alarms.keySet()));
        // Event 1 repeats daily and event 4 weekly, first firing at the time its EventInfo
        // computes.
        assertEquals(DAY, alarms.get(1).interval);
        assertEquals(7 * DAY, alarms.get(4).interval);
        assertEquals(HjyxPush.getInstance().initInfo(4).getNextTime(), alarms.get(4).triggerAtTime);
        // The alarm's intent carries the event id as the extra "id", the same number as the
        // request code.
        assertEquals(3, shadowOf(alarms.get(3).operation).getSavedIntent().getIntExtra("id", 0));
        // A false under the event id in the HJPUSH preferences closes the event; running
        // startService again must cancel its alarm.
        activity.getSharedPreferences("HJPUSH", 0).edit().putBoolean("1", false).commit();
        HjyxPush.getInstance().startService(activity);
        assertFalse(alarms().containsKey(1));
    }

    // 24
    @Test
    public void updateSettingStoresAndSchedulesItsEvents() {
        // Each setting id covers a group of events: after settings 4 and 5 go off and 7 on, events
        // 4 to 9 and 16 lose their alarms and event 11 gains one. The choices are stored per event
        // id under HJPUSH, e.g. "6" false and "11" true.
        activity.updateSetting("4", "0");
        activity.updateSetting("5", "0");
        activity.updateSetting("7", "1");
        assertEquals(Arrays.asList(1, 3, 10, 11, 12, 13, 14, 15, 18), new ArrayList<Integer>(alarms().keySet()));
        assertFalse(activity.getSharedPreferences("HJPUSH", 0).getBoolean("6", true));
        assertTrue(activity.getSharedPreferences("HJPUSH", 0).getBoolean("11", false));
        // Turning settings 9 and 8 off further removes events 12 to 15.
        activity.updateSetting("9", "0");
        activity.updateSetting("8", "0");
        assertEquals(Arrays.asList(1, 3, 10, 11, 18), new ArrayList<Integer>(alarms().keySet()));
    }

    // 25
    @Test
    public void updateSettingTimeSetsOneAlarmOrCancels() {
        long before = System.currentTimeMillis();
        // Setting 6 with 60 seconds sets a one-shot RTC alarm for event 10; its trigger time must
        // lie 60,000 ms after some moment between the clock reads before and after the call.
        activity.updateSettingTime("6", "60");
        ScheduledAlarm alarm = alarms().get(10);
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(0, alarm.interval);
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
        // A time of 0 cancels that alarm; for setting 4 it leaves event 4's alarm in place.
        activity.updateSettingTime("6", "0");
        activity.updateSettingTime("4", "0");
        assertFalse(alarms().containsKey(10));
        assertTrue(alarms().containsKey(4));
    }

    // 26
    @Test
    public void reminderNotifiesOutsideGameAndOpensMainActivity() {
        // With the game's activity as the top running task no notification may appear; with no
        // tasks the reminder must show.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(Arrays.asList(task));
        assertTrue(fire(1).isEmpty());

        shadowOf(activityManager).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
        Notification n = fire(1).get(0);
        assertEquals("午间体力", n.extras.getString(Notification.EXTRA_TITLE));
        // The tap intent names MainActivity, which the package manager must resolve to an alias
        // whose target is FnMainActivity.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.weltabex.sy4399.MainActivity", tap.getComponent().getClassName());
        assertEquals(FnMainActivity.class.getName(), activity.getPackageManager().resolveActivity(tap, 0).activityInfo.targetActivity);
    }

    // 26: event 18 notifies only inside day 3, 5, 7 or 15 since the start, also in a new process
    @Test
    public void rewardReminderOnlyInsideDayWindows() {
        List<Notification> shown = null;
        long start = HjyxPush.getInstance().getCurrentTime(activity);
        // startTime is moved back by each span, 6.5, 3.5 and 15.5 days, and the test expects two
        // notifications from the three firings.
        long[] sinceStart = {DAY * 13 / 2, DAY * 7 / 2, DAY * 31 / 2};
        for (long elapsed : sinceStart) {
            activity.getSharedPreferences("HJPUSH", 0).edit().putLong("startTime", start - elapsed).commit();
            // Clearing the singleton makes the next HjyxPush read startTime afresh, as a new
            // process would.
            ReflectionHelpers.setStaticField(HjyxPush.class, "singleHjyxPush", null);
            shown = fire(18);
        }
        // fire returns every notification posted so far, so the last list counts all three
        // firings.
        assertEquals(2, shown.size());
        assertEquals("奖励领取通知", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    // 27
    @Test
    public void rebootSetsRestartAlarmThenEndsProcess() {
        final int[] exit = {-1};
        SecurityManager old = System.getSecurityManager();
        // The manager turns System.exit into a SecurityException that records the status, so the
        // test JVM survives; every other permission check passes, including putting the old
        // manager back.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkPermission(Permission perm, Object context) {
            }

            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException();
            }
        });
        try {
            activity.reboot();
        } finally {
            System.setSecurityManager(old);
        }
        // reboot must call exit with status 0, kill the process and leave a wake-up alarm with
        // request code 0 that opens this activity.
        assertEquals(0, exit[0]);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ScheduledAlarm restart = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, restart.type);
        assertEquals(activity.getComponentName(), shadowOf(restart.operation).getSavedIntent().getComponent());
    }

    // 28
    @Test
    public void backKeyStartsHomeAndKeepsGame() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        // A home launcher is registered so the HOME intent resolves to it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Back must be consumed, start the launcher in a new task and leave the game running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.launcher", "com.example.launcher.Home"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eventRulesDefaultsNextTimeAndSunday() {
        HjyxPush push = HjyxPush.getInstance();
        // Event 2 is closed by default and event 1 open; setting avai to 0 closes even event 1.
        assertFalse(push.initInfo(2).isOpen(activity));
        assertTrue(push.initInfo(1).isOpen(activity));
        EventInfo closed = push.initInfo(1);
        ReflectionHelpers.setField(closed, "avai", 0);
        assertFalse(closed.isOpen(activity));

        // With hour 0, a daily event's next time is tomorrow's midnight, today's midnight plus one
        // day, since now is already past today's; a weekly event set to today's weekday waits a
        // full week.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        EventInfo daily = push.initInfo(1);
        ReflectionHelpers.setField(daily, "hour", 0);
        assertEquals(midnight.getTimeInMillis() + DAY, daily.getNextTime());
        EventInfo weekly = push.initInfo(4);
        ReflectionHelpers.setField(weekly, "hour", 0);
        ReflectionHelpers.setField(weekly, "weekday", midnight.get(Calendar.DAY_OF_WEEK));
        assertEquals(midnight.getTimeInMillis() + 7 * DAY, weekly.getNextTime());

        Calendar sunday = Calendar.getInstance();
        // Event 14's next time must fall on a Sunday.
        sunday.setTimeInMillis(push.initInfo(14).getNextTime());
        assertEquals(Calendar.SUNDAY, sunday.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void jsonParserKeepsWhatItReadBeforeAFault() {
        // The second ws entry has no cw, so parsing stops there and the 今天 read before it is kept;
        // text that is not JSON gives the empty string.
        assertEquals("今天", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"今天\"}]},{\"bg\":0}]}"));
        assertEquals("", JsonParser.parseIatResult("not json"));
    }

    @Test
    public void errorPathsReachUnity() {
        // With the platform exit dialog withdrawn, showExitDialog must report ShowExitDialogFailed
        // to Unity.
        sdk.withdrawn.add(SsjjFNTag.FUNC_showPlatformExitDialog);
        activity.showExitDialog();
        assertTrue(unity().contains("mainGame ShowExitDialogFailed "));
        Dialog before = ShadowDialog.getLatestDialog();
        // A null friend id must show no dialog and make no SDK call.
        activity.momoGetUserInfo(null);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(fnsdk().contains("momoGetUserInfo[null]"));
    }
}
