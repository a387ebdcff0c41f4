// Stand-in for the channel SDK (com.tygrm.sdk): the listener given to TYRInit.
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

public interface TYRSDKListener {
    /** 1 成功, 0 失败 */
    void onInitChange(int code, String msg);

    /** 2 登录成功, 3 登出 */
    void onLoginChange(int code, TYRLoginBean bean);

    /** null 表示退出了账号而未登录新账号 */
    void onSwitchAccount(TYRLoginBean bean);

    void onLogout();

    /** 4 成功, 5 失败, 6 取消, 7 未知错误 */
    void onPayResult(int code, TYRPayBean bean);
}
