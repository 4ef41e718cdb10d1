package com.m3839.sdk.anti;

import com.m3839.sdk.common.base.BasePresenter;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.mvp.DataCallback;
import com.m3839.sdk.common.mvp.IModel;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UserUtils;

/**
 * Presenter for the plugin check; remembers the token returned by the last successful check and
 * sends it with the next request.
 */
public final class AntiCheckPresenter extends BasePresenter<AntiCheckApi, AntiResultView> implements AntiCheckContract {

    public String token;

    public AntiCheckPresenter(AntiResultView view) {
        super(view);
    }

    /**
     * 重置插件检测任务标识
     */
    @Override
    public void reset() {
        // Clearing this makes the next request go out without a previous token.
        token = null;
    }

    /**
     * 执行插件检测操作
     */
    @Override
    public void check(String gameId, long duration, int ptid) {
        // Arguments are passed in a different order than received: ptid comes before duration
        // here.
        api.requestCheck(gameId, token, ptid, duration, new AntiCheckResultCallback());
    }

    @Override
    public IModel createModel() {
        return new AntiCheckModel(this);
    }

    /**
     * 插件检测结果回调
     */
    final class AntiCheckResultCallback implements DataCallback {
        /**
         * Handles a successful check response; the result object must be an AntiCheckResult
         * holding AntiResult, or the cast throws.
         */
        @Override
        public void onSuccess(Object o) {
            AntiCheckResult result = (AntiCheckResult) o;
            LogUtils.debug(tag, "check loadSuccess");
            // Stop before touching shared state if the view is gone, so a late response changes
            // nothing.
            if (view.isDestroyed()) return;

            AntiResult data = result.getData();
            UserUtils.setUserInfo(data.getUserInfo());
            token = data.getToken();

            // State is stored before any view callback, so listeners triggered from the view see
            // the new code.
            AntiStateHolder.getInstance().setState(result.getCode());

            // Any open dialog is dismissed first, even when the code matches no case below.
            view.onDismiss();

            // Codes other than 100, 200, 201, 202 and 203 only dismiss and change no view.
            switch (result.getCode()) {
                case 100:
                    view.onPass();
                    break;
                case 200:
                    view.onShowTip(data);
                    break;
                case 201:
                    view.onNotify(data);
                    break;
                case 202:
                    view.onWarn(data);
                    break;
                case 203:
                    view.onBlock(data);
                    break;
            }
        }

        /**
         * Failures skip the view when it is destroyed; the code is mapped to an ErrorBean for
         * display.
         */
        @Override
        public void onFailure(int code, String msg) {
            LogUtils.debug(tag, "check loadFailure code:" + code + ",msg:" + msg);
            if (view.isDestroyed()) return;

            ErrorBean error = ErrorBean.of(code);
            view.onError(error);
        }
    }

}
