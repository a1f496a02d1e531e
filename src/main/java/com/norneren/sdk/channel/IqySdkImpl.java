/*
 * Connects the game's channel interface to the GamePlatform SDK. onActivityCreate reads APP_ID
 * from gameConfigMap and initializes the platform; once the platform reports success, it registers
 * the login listener and marks the channel ready. enterGame starts a platform login only when init
 * has finished and no login is pending, and it stores the caller's callback. The listener later
 * answers that stored callback, shows a toast and clears the pending flag so another login can
 * start.
 */
package com.norneren.sdk.channel;

import android.app.Activity;

import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.platform.GamePlatform;
import com.iqiyi.sdk.platform.GamePlatformInitListener;
import com.iqiyi.sdk.platform.GameUser;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.util.ToastUtil;

/**
 * 爱奇艺Iqy Sdk实现类
 */
public class IqySdkImpl extends BaseSdk {
    // 爱奇艺平台分配的游戏ID
    private static String APP_ID = "";

    private Activity m_Activity;
    private Boolean m_bInitBoolean = false;
    private Boolean m_bLogining = false;
    private Boolean m_bInitSliderBar = false;
    private EnterGameCallback m_EnterGameCallback = null;


    /**
     * 构造函数
     *
     * @param eChannel 渠道类型
     */
    public IqySdkImpl(ChannelEnum eChannel) {
        super(eChannel);
    }

    @Override
    public void onActivityCreate(final Activity activity, final InitializeCallback callback) {
        // String.valueOf turns a missing entry into the text "null" rather than a null reference.
        APP_ID = String.valueOf(gameConfigMap.get("APP_ID"));
        m_Activity = activity;
        GamePlatform.getInstance().initPlatform(activity, APP_ID, new GamePlatformInitListener() {
            @Override
            public void onSuccess() {
                GamePlatform.getInstance().addLoginListener(m_LoginListener);
                ToastUtil.show(m_Activity, "", "初始化成功");
                callback.onSuccess();
                // The ready flag is set after callback.onSuccess returns, so an enterGame call
                // made from inside that callback is ignored.
                m_bInitBoolean = true;
            }

            @Override
            public void onFail(String erroString) {
                // A failed init leaves m_bInitBoolean false, so every later enterGame call does
                // nothing.
                callback.onFail(0, erroString);
            }
        });
    }

    @Override
    public void pay(Activity activity, Goods goods, int amount, final PayCallback purchaseCallback) {

    }

    /**
     * 用户登录
     */
    @Override
    public void enterGame(Activity activity, final EnterGameCallback enterGameCallback) {
        // A call made while a login is pending is dropped: its callback is never stored or
        // answered.
        if (m_bInitBoolean && !m_bLogining) {
            m_bLogining = true;

            m_EnterGameCallback = enterGameCallback;
            GamePlatform.getInstance().iqiyiUserLogin(activity);
        }
    }

    private LoginListener m_LoginListener = new LoginListener() {
        @Override
        public void loginResult(int result, GameUser user) {

            // The slider bar is initialized only on the first successful login. The GameUser uid
            // is passed on as the player id.
            if (result == 1 && user != null)    //登陆成功result = 1
            {
                ToastUtil.show(m_Activity, "", "登录成功");
                if (!m_bInitSliderBar) {
                    m_bInitSliderBar = true;
                    GamePlatform.getInstance().initSliderBar(m_Activity);
                }
                m_EnterGameCallback.onSuccess(user.uid);
            } else if (result == 23) {//账号注销
                ToastUtil.show(m_Activity, "", "账号注销");
                m_EnterGameCallback.onFail(EnterGameCallback.Logout, "账号注销");
            } else { //未登陆

                // Other codes are shifted by 10 before reaching the callback; for example, result
                // 4 is reported as 14.
                m_EnterGameCallback.onFail(result + 10, "登录失败 错误码:" + result);
                ToastUtil.show(m_Activity, "", "登录失败， 错误码:" + result);
            }
            m_bLogining = false;
        }
    };
}
