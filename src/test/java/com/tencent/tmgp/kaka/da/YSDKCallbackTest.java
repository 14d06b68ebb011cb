/*
 * Checks how YSDKCallback turns each YSDK notification into toasts, game messages and log lines.
 * Before each test, the launcher activity is built and taken through create, start and resume, so
 * its onCreate registers a new callback in the stub's static listener fields. Tests then call
 * those fields directly, as the SDK would. What the game receives is read back from the stub
 * UnityPlayer's log lines, and toasts are read from ShadowToast.
 */
package com.tencent.tmgp.kaka.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/** Launches the game as Android does, then hands YSDK's notifications to the listeners it registered. */
@RunWith(RobolectricTestRunner.class)
public class YSDKCallbackTest {
    private Intent launch;
    private CustomMainActivity activity;

    @Before
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Getting the launch intent from the package manager checks that the manifest marks
        // CustomMainActivity as the launcher, rather than naming the class here.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(CustomMainActivity.class, launch).setup().get();
    }

    /** The last message the game object received. */
    private static String game() {
        // The stub logs each message as object, method and message joined by spaces, so an empty
        // message leaves a trailing space, as in "GlobalObj letUserLogin ". Null means nothing was
        // sent.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnitySendMessage");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startRegistersTheCallbackOfTheLauncherActivity() {
        assertEquals(CustomMainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertSame(YSDKApi.userListener, YSDKApi.payListener);
        // The callback keeps its activity in a static field, so the most recently launched
        // activity receives the relayed calls.
        assertSame(activity, YSDKCallback.mainActivity);
    }

    @Test
    public void loginSucceedsOnlyOnFlagZero() {
        UserLoginRet ret = new UserLoginRet();
        // A new UserLoginRet has flag 0, the only flag that asks the game to log in.
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("GlobalObj letUserLogin ", game());

        ret.flag = 1001;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("用户取消授权，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("GlobalObj letUserLogout 用户取消授权，请重试", game());

        ret.flag = 42;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("GlobalObj letUserLogout 登录异常", game());
        // Three notifications gave one toast, from flag 1001, so any other failing flag logs out
        // without a toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void wakeupStoresThePlatformAndKeepsTheSessionOnlyOn3302() {
        WakeupRet ret = new WakeupRet();
        ret.platform = 2;
        ret.flag = 3302;
        YSDKApi.userListener.OnWakeupNotify(ret);
        assertEquals(2, CustomMainActivity.platform);
        // Flag 3302 keeps the session, so nothing reaches the game and the helper still returns
        // null.
        assertNull(game());

        ret.flag = 3303;
        YSDKApi.userListener.OnWakeupNotify(ret);
        assertEquals("你已登录", ShadowToast.getTextOfLatestToast());
        assertEquals("GlobalObj letUserLogout 你已登录", game());

        ret.flag = 3301;
        YSDKApi.userListener.OnWakeupNotify(ret);
        assertEquals("GlobalObj letUserLogout 请重新登录", game());

        // Flag 0 is not special on wake-up; like any unlisted flag, it ends in the catch-all
        // logout.
        ret.flag = 0;
        YSDKApi.userListener.OnWakeupNotify(ret);
        assertEquals("GlobalObj letUserLogout 请退出", game());
    }

    @Test
    public void relationSendsTheFirstPersonOrNothing() {
        UserRelationRet ret = new UserRelationRet();
        ret.persons = new Vector<>();
        YSDKApi.userListener.OnRelationNotify(ret);
        // An empty persons list still sends sendResult, with an empty message.
        assertEquals("GlobalObj sendResult ", game());

        for (String name : new String[] {"first", "second"}) {
            PersonInfo person = new PersonInfo();
            person.nickName = name;
            person.openId = "open-" + name;
            person.userId = "user-" + name;
            person.gender = "f";
            person.pictureSmall = "small-" + name;
            ret.persons.add(person);
        }
        // Only the first person is sent, as JSON with five keys in a fixed order. The second
        // person and the other PersonInfo fields are left out.
        YSDKApi.userListener.OnRelationNotify(ret);
        assertEquals("GlobalObj sendResult {\"nick_name\":\"first\",\"open_id\":\"open-first\","
                + "\"userId\":\"user-first\",\"gender\":\"f\",\"picture_small\":\"small-first\"}", game());
    }

    @Test
    public void crashReportCarriesTheTimeAndIsLoggedToFile() throws Exception {
        // The message must carry today's date followed by an HH:mm:ss time.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String message = YSDKApi.buglyListener.OnCrashExtMessageNotify();
        assertTrue(message, message.matches(
                "new Upload extra crashing message for bugly on " + day + " \\d\\d:\\d\\d:\\d\\d"));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
        String log = new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "log.txt").toPath()), "UTF-8");
        // LogToFile writes the tag, a colon and the message, so this line comes from a call with
        // the tag YSDK DEMO.
        assertTrue(log, log.endsWith("YSDK DEMO: OnCrashExtMessageNotify called\n"));
    }

    @Test
    public void payReportsSuccessFailureAndExpiredLogin() {
        PayRet ret = new PayRet();
        // A fresh PayRet has ret and payState set to -1, which lands in the generic pay failure.
        YSDKApi.payListener.OnPayNotify(ret);
        assertEquals("GlobalObj YSDKPayFail 支付异常", game());

        ret.ret = 0;
        ret.payState = 0;
        ret.realSaveNum = 60;
        ret.payChannel = 1;
        ret.extendInfo = "ext";
        ret.ysdkExtInfo = "ysdk";
        // With ret and payState at 0, the fields go out as JSON strings: realSaveNum 60 becomes
        // "pay_money":"60" and payChannel 1 becomes "pay_channel":"1".
        YSDKApi.payListener.OnPayNotify(ret);
        assertEquals("GlobalObj YSDKPaySucess {\"pay_money\":\"60\",\"pay_channel\":\"1\","
                + "\"pay_extendinfo\":\"ext\",\"pay_ysdkExtInfo\":\"ysdk\"}", game());

        ret.payState = 1;
        // A ret of 0 with payState 1 is reported as a cancelled payment.
        YSDKApi.payListener.OnPayNotify(ret);
        assertEquals("GlobalObj YSDKPayFail 用户取消支付", game());

        ret.ret = 1;
        ret.flag = 3100;
        // A nonzero ret with flag 3100 sends two messages: first sendResult with the expired-login
        // text, then letUserLogout with that text, a full-width colon and ret's toString.
        YSDKApi.payListener.OnPayNotify(ret);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnitySendMessage");
        assertEquals("GlobalObj sendResult 登录态过期，请重新登录", logs.get(logs.size() - 2).msg);
        assertEquals("GlobalObj letUserLogout 登录态过期，请重新登录：" + ret, game());
    }
}
