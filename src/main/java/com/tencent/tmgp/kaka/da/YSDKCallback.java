/*
 * Receives the YSDK login, wakeup, friend-info, crash-report and payment callbacks and turns each
 * result into calls on one CustomMainActivity. That activity is held in a static field set by the
 * constructor, so a YSDKCallback must be built before any callback arrives; every handler uses the
 * field directly. Login and wakeup results choose between letting the user in and logging out with
 * a message. Friend info is sent on as a JSON string. Payment results go to YSDKPaySucess or
 * YSDKPayFail, except an expired login, which logs the user out.
 */
package com.tencent.tmgp.kaka.da;

import android.app.Activity;
import android.util.Log;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YSDKCallback implements UserListener, BuglyListener, PayListener{
    /**
     * Static and shared by every instance: each new YSDKCallback replaces it, so all callbacks
     * reach the activity given to the most recent constructor.
     */
    public static CustomMainActivity mainActivity;
    public YSDKCallback(Activity activity){
        // The cast throws ClassCastException unless the activity passed in is a
        // CustomMainActivity.
        mainActivity = (CustomMainActivity) activity;
        LogToFile.v("YSDK DEMO","YSDKCallback INTI");
    }
    /**
     * 登录回调
     * 根据登录结果通知游戏登录成功，或提示用户并登出
     *
     * @param ret - 登录结果
     *            ret.flag 用户登录的结果
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret)
    {
        LogToFile.v("YSDK DEMO","called");
        LogToFile.v("YSDK DEMO","ret.flag"+ret.flag);
        LogToFile.v("YSDK DEMO",ret.toString());

        // Only flag 0 calls letUserLogin; every other value, listed or not, ends in letUserLogout.
        // Each listed failure flag also shows a toast with the same text it passes as the logout
        // reason, while the default branch shows no toast.
        switch(ret.flag) {

            case 0:
                //登录成功，游戏可以进行后续逻辑处理
                mainActivity.letUserLogin();
                break;
            case 1001:
                //用户取消授权
                //取消了登录的话要进行提示
                mainActivity.showToastTips("用户取消授权，请重试");
                mainActivity.letUserLogout("用户取消授权，请重试");
                break;
            case 1002:
                //QQ登录失败
                mainActivity.showToastTips("QQ登录失败，请重试");
                mainActivity.letUserLogout("QQ登录失败，请重试");

                break;
            case 1003:
                //QQ登录异常
                mainActivity.showToastTips("QQ登录异常，请重试");
                mainActivity.letUserLogout("QQ登录异常，请重试");

                break;
            case 1004:
                //手机未安装手Q
                mainActivity.showToastTips("手机未安装手Q，请安装后重试");
                mainActivity.letUserLogout("手机未安装手Q，请安装后重试");

                break;
            case 1005:
                //手机手Q版本太低
                mainActivity.showToastTips("手机手Q版本太低，请升级后重试");
                mainActivity.letUserLogout("手机手Q版本太低，请升级后重试");
                break;
            case 2000:
                //手机未安装微信
                mainActivity.showToastTips("手机未安装微信，请安装后重试");
                mainActivity.letUserLogout("手机未安装微信，请安装后重试");

                break;
            case 2001:
                //手机微信版本太低
                mainActivity.showToastTips("手机微信版本太低，请升级后重试");
                mainActivity.letUserLogout("手机微信版本太低，请升级后重试");
                break;
            case 2002:
                //用户取消授权
                mainActivity.showToastTips("用户取消授权，请重试");
                mainActivity.letUserLogout("用户取消授权，请重试");
                break;
            case 2003:
                //用户拒绝了授权
                mainActivity.showToastTips("用户拒绝了授权，请重试");
                mainActivity.letUserLogout("用户拒绝了授权，请重试");
                break;
            case 2004:
                //微信登录失败
                mainActivity.showToastTips("微信登录失败，请重试");
                mainActivity.letUserLogout("微信登录失败，请重试");

                break;
            // 3100 and 3101 follow the same pattern as the other failures: the text shown as a
            // toast is also the logout reason.
            case 3100:
                mainActivity.showToastTips("您尚未登录或者之前的登录已过期，请重试");
                mainActivity.letUserLogout("您尚未登录或者之前的登录已过期，请重试");

                break;
            case 3101:
                mainActivity.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                mainActivity.letUserLogout("您的账号没有进行实名认证，请实名认证后重试");
                break;
            default:
                //处理其他状态
                mainActivity.letUserLogout("登录异常");

                break;
        }
    }

    /**
     * 异常和错误下的唤醒通知
     * 当开发者在使用第三方手Q或微信来启动游戏时，需要对唤醒信息进行判断，判断用户的登录态的状态，和游戏相应状态的恢复
     * ret.flag 对应的状态
     * 3301 请提示用户重新登录
     * 3302 不做处理
     * 3303 唤醒的账号与当前登录的账号不一致，提示用户并登出
     */
    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        LogToFile.v("YSDK DEMO","called");
        LogToFile.v("YSDK DEMO","flag:" + ret.flag);
        LogToFile.v("YSDK DEMO","msg:" + ret.msg);
        LogToFile.v("YSDK DEMO","platform:" + ret.platform);
        // The platform is stored before any flag check, so it is updated even for 3302, which
        // takes no further action.
        CustomMainActivity.platform = ret.platform;
        // 3302 is the only wakeup flag that keeps the current session; 3303, 3301 and any other
        // value each lead to letUserLogout with a different reason.
        if(3302 == ret.flag) {
            //此状态无需处理
        }else if(3303 == ret.flag) {
            Log.d("YSDK DEMO","diff account");
            //被唤醒的用户与调用登录接口成功的用户不一致，需要提示用户重新登录
            mainActivity.showToastTips("你已登录");
            mainActivity.letUserLogout("你已登录");

        }else if(ret.flag == 3301) {
            Log.d("YSDK DEMO","need login");
            //登录态过期需要重新登录
            mainActivity.letUserLogout("请重新登录");

        }else{
            //其他唤醒状态一律登出
            Log.d("YSDK DEMO","logout");
            mainActivity.letUserLogout("请退出");
        }

    }


    /**
     * 好友查询返回
     * ret.flag
     */
    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        // result only feeds the log line at the end; userInfo is what reaches the activity.
        String result = "";
        result += "flag:" + relationRet.flag + "\n";
        result += "msg:" + relationRet.msg + "\n";
        result += "platform:" + relationRet.platform + "\n";
        String userInfo = "";
        // Only the first person is used. If persons is null or empty, userInfo stays "" and
        // sendResult receives an empty string.
        if(relationRet.persons != null && relationRet.persons.size() > 0){
            PersonInfo info = relationRet.persons.firstElement();
            String rspInfo = "";
            rspInfo += "nick_name: " + info.nickName + "\n";
            rspInfo += "open_id: " + info.openId + "\n";
            rspInfo += "userId: " + info.userId + "\n";
            rspInfo += "gender: " + info.gender + "\n";
            rspInfo += "picture_small: " + info.pictureSmall + "\n";
            rspInfo += "picture_middle: " + info.pictureMiddle + "\n";
            rspInfo += "picture_large: " + info.pictureLarge + "\n";
            rspInfo += "provice: " + info.province + "\n";
            rspInfo += "city: " + info.city + "\n";
            rspInfo += "country: " + info.country + "\n";
            result += "UserInfoResponse json: \n" + rspInfo;
            // nickName goes through JSONObject.quote, which adds its own surrounding quotes, while
            // the other four fields sit inside literal quotes. For example, nick Ann and open id X
            // give {"nick_name":"Ann","open_id":"X",...}.
            userInfo += "{\"nick_name\":"+JSONObject.quote(info.nickName)+",\"open_id\":\""+info.openId+"\",\"userId\":\""+info.userId+"\",\"gender\":\""+info.gender+"\",\"picture_small\":\""+info.pictureSmall+"\"}";
            LogToFile.v("YSDK DEMO",userInfo);
        }else{
            result += "info:relationRet.persons is bad";
        }
        LogToFile.v("YSDK DEMO","OnRelationNotify" + result);
        mainActivity.sendResult(userInfo);
    }




    /**
     * 异常错误信息上报回调
     *
     * @return - YSDK会回调开发者接口，获取异常错误发生时的额外数据
     */
    @Override
    public String OnCrashExtMessageNotify() {
        LogToFile.v("YSDK DEMO", "OnCrashExtMessageNotify called");
        Date nowTime = new Date();
        // A new formatter is built on each call, using the device's default locale and time zone,
        // so the returned text ends with a 19-character timestamp.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(nowTime);
        return "new Upload extra crashing message for bugly on " + time;
    }

    /**
     * 游戏异常错误时需要获取游戏的现场数据
     *
     * @return - 不提供现场数据
     */
    @Override
    public byte[] OnCrashExtDataNotify() {
        // Returning null attaches no binary data to the crash report.
        return null;
    }


    /**
     * 支付回调，用于获取支付的结果
     *
     * @param ret - 支付返回信息
     *            ret.payState 支付结果的状态
     *            0 为支付成功
     *            -1 为支付结果未知
     *            1 为支付取消
     *            2 为支付异常
     *            ret.realSaveNum 实际的支付数量
     *            ret.payChannel 支付渠道
     */
    @Override
    public void OnPayNotify(PayRet ret) {
		/* 显示支付结果 */
        Log.d("YSDK DEMO",ret.toString());
        String payResultString;
        // ret.ret decides which field is read: when it is 0, payState gives the outcome; otherwise
        // flag gives the error.
        if (ret.ret == 0) {
            // A payState outside -1 to 2 matches no case, so nothing is sent to the activity.
            switch (ret.payState) {
                case -1:
                    payResultString = "用户支付结果未知，建议查询余额";
                    mainActivity.YSDKPayFail(payResultString);
                    break;
                case 0:
                    // For example, realSaveNum 60 and payChannel 1 produce
                    // {"pay_money":"60","pay_channel":"1",...}, with extendInfo and ysdkExtInfo
                    // added the same way.
                    payResultString = "{\"pay_money\":\"" + ret.realSaveNum +
                            "\",\"pay_channel\":\"" + ret.payChannel +
                            "\",\"pay_extendinfo\":\"" + ret.extendInfo+
                            "\",\"pay_ysdkExtInfo\":\"" + ret.ysdkExtInfo+"\"}";
                    mainActivity.YSDKPaySucess(payResultString);
                    break;
                case 1:
                    payResultString = "用户取消支付";
                    mainActivity.YSDKPayFail(payResultString);
                    break;
                case 2:
                    payResultString = "支付异常";
                    mainActivity.YSDKPayFail(payResultString);
                    break;
            }
        } else {
            switch (ret.flag) {
                // An expired login is the only payment outcome that skips YSDKPayFail. It sends
                // the text through sendResult and logs out with ret.toString() appended to the
                // reason.
                case 3100:
                    mainActivity.sendResult("登录态过期，请重新登录");
                    mainActivity.letUserLogout("登录态过期，请重新登录："+ret.toString());
                    break;
                case 4001:
                    payResultString = "用户取消支付";
                    mainActivity.YSDKPayFail(payResultString);
                    break;
                case 4002:
                    payResultString = "支付失败，参数错误";
                    mainActivity.YSDKPayFail(payResultString);
                    break;
                default:
                    payResultString = "支付异常";
                    mainActivity.YSDKPayFail(payResultString);
                    break;
            }
        }
    }
}
