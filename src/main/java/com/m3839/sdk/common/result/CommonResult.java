package com.m3839.sdk.common.result;

import com.m3839.sdk.common.bean.ApiResponse;

/**
 * The login's outcomes reported to the callers, with their codes and messages.
 */
public class CommonResult extends ApiResponse<Object> implements Result {

    /**
     * Each factory call builds a new instance, so changing one result never affects another.
     */
    public CommonResult(int code, String message) {
        setCode(code);
        setMessage(message);
    }

    /**
     * The code a finished login is reported with: 100, as the client app answers a granted login.
     */
    public static CommonResult getLoginSuccess() {
        return new CommonResult(100, "登录成功");
    }

    public static CommonResult getFailure() {
        return new CommonResult(20001, "登录失败");
    }

    public static CommonResult getUnknownError() {
        return new CommonResult(20002, "未知错误");
    }

    /**
     * Reported when the user backs out of the login.
     */
    public static CommonResult getCancelled() {
        return new CommonResult(20003, "取消登录");
    }

    public static CommonResult exit() {
        return new CommonResult(2005, "退出游戏");
    }

    /**
     * Reported when a call comes without an activity to show on.
     */
    public static CommonResult getNullActivityError() {
        return new CommonResult(20006, "Activity不能为空");
    }

    /**
     * The HTTP client's code of a network failure.
     */
    public static CommonResult getNoNetwork() {
        return new CommonResult(-4001, "网络异常，请检查网络后重试");
    }

    public static CommonResult getNotInitialized() {
        return new CommonResult(20008, "SDK未初始化");
    }

    /**
     * The game is under maintenance: the server's code of game/init.
     */
    public static CommonResult close() {
        return new CommonResult(1102, "游戏维护中");
    }

    /**
     * The anti-addiction check did not pass.
     */
    public static CommonResult antiError() {
        return new CommonResult(20010, "防沉迷校验失败");
    }

    /**
     * The account was already logged out.
     */
    public static CommonResult logoutError() {
        return new CommonResult(20011, "已退出登录");
    }
}
