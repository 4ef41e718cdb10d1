/*
 * Drives the anti-addiction flow for one host activity. onStartAnti asks the presenter for an
 * immediate check. The view callbacks onPass, onWarn, onNotify, onBlock, onShowTip and onError
 * then stop or reconfigure the shared CountdownTimer and RemoteCountdown singletons, and choose
 * between the blocking AntiDialog, the floating tip and the identity dialog. Ticks from
 * CountdownTimer come back to startHeartbeat with the played seconds, so checks repeat while that
 * timer runs. stopAll tears the timers, lifecycle registration and every window down. The dialogs,
 * float and result are fields shared by all these callbacks.
 */
package com.m3839.sdk.anti;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.m3839.sdk.anti.callback.ErrorListener;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.bean.UpdateInfo;
import com.m3839.sdk.common.dialog.ErrorDialog;
import com.m3839.sdk.common.util.CommonUtils;
import com.m3839.sdk.common.util.DisplayUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.MainThreadRunner;
import com.m3839.sdk.common.util.ResourceUtils;
import com.m3839.sdk.common.util.UserUtils;
import com.m3839.sdk.common.view.popup.ClickListener;
import com.m3839.sdk.common.view.popup.FloatPopup;

import java.util.Arrays;
import java.util.List;

public class AntiPlayController extends AntiLifecycleBase<AntiCheckContract> implements AntiResultView {

    /**
     * Counts identity-status retries in onError; once it reaches 2 the identity dialog is shown
     * instead, and onDismiss sets it back to 0.
     */
    private int retryCount = 0;
    /**
     * Last check result; onError reads its interval when falling back to the local timer and uses
     * 60 when no result has arrived yet.
     */
    private AntiResult antiResult;
    public AntiDialog antiDialog;
    public ErrorDialog identityDialog;
    public FloatPopup floatPopup;
    public AntiWebDialog webDialog;

    /**
     * 防沉迷弹窗事件回调
     */
    private AntiDialog.Listener dialogListener = new AntiDialog.Listener() {
        @Override
        public void onConfirm() {
            AntiPlayController.this.dismissDialog();
            // 获取接口 & 启动定时器
            AntiPlayController.this.presenter.reset();
            // Continues with the played seconds kept by CountdownTimer, so a confirmed session
            // does not restart from zero.
            AntiPlayController.this.startHeartbeat(CountdownTimer.getInstance().playedSeconds);
        }

        @Override
        public void onOpenWeb() {
            // 实名认证
            AntiPlayController.this.openDefaultWebDialog();
        }

        @Override
        public void onFloat(AntiConfig anti) {
            AntiPlayController.this.showAntiFloat(anti);
            if (callback != null)
                callback.onSuccess();
        }

        // Cancelling is only reported as failure; no timer is stopped here.
        @Override
        public void onCancel() {
            if (callback != null)
                callback.onFailure();
        }
    };

    private CountdownTimer.TickListener heartbeatListener = new CountdownTimer.TickListener() {
        @Override
        public void onTick(int playedSeconds) {
            AntiPlayController.this.startHeartbeat(playedSeconds);
        }

        // A status of 2 shows the floating tip directly; any other status goes through
        // handleAntiList, which chooses by code.
        @Override
        public void onAntiConfig(AntiConfig anti) {
            if (anti.status != 2)
                AntiPlayController.this.handleAntiList(Arrays.asList(anti));
            else
                AntiPlayController.this.showAntiFloat(anti);
        }
    };

    /**
     * Set on RemoteCountdown by onShowTip, so it only hears results while the ban wait is running.
     */
    private RemoteCountdown.Listener countdownListener = new RemoteCountdown.Listener() {
        @Override
        public void onResult(boolean alive, int waitMinutes) {
            // When alive, the played seconds are zeroed and the presenter reset before an
            // immediate check with 0. Otherwise the open dialog only shows the minutes to wait.
            if (alive) {
                // 重置倒计时与 Presenter
                AntiPlayController.this.stopCountdown();
                // 重新连接获取接口
                AntiPlayController.this.startHeartbeat(0);
            } else if (antiDialog != null) {
                antiDialog.setWaitMinutes(waitMinutes);
            }
        }
    };

    public AntiPlayController() {
        // The timer is a process-wide singleton, so every controller constructed adds its own
        // listener to it; stopAll takes it off and onStartAnti puts it back.
        CountdownTimer.getInstance().addListener(heartbeatListener);
    }

    /**
     * 剩余时长清零并重置 Presenter
     */
    public void stopCountdown() {
        // Returns before touching the timer when there is no presenter, so playedSeconds is left
        // as it was.
        if (presenter == null) return;
        // playedSeconds is what onConfirm and the web dialog callbacks pass to startHeartbeat, so
        // after this they send 0.
        CountdownTimer.getInstance().playedSeconds = 0;
        presenter.reset();
    }

    public void startHeartbeat(long duration) {
        // Callers pass 0 for an immediate check on start, retry or alive. Otherwise they pass the
        // timer's played seconds.
        presenter.check(gameId, duration, ptid);
    }

    private void dismissDialog() {
        if (antiDialog != null) antiDialog.dismiss();
    }

    /**
     * 防沉迷全部--停止
     */
    public void stopAll() {
        // 关闭定时器
        stopCountdown();
        // Stops both countdowns and takes heartbeatListener off the shared timer; onStartAnti adds
        // it back.
        RemoteCountdown.getInstance().stop();
        CountdownTimer.getInstance().stop();
        CountdownTimer.getInstance().removeListener(heartbeatListener);
        //立即取消注册防沉迷上下文
        unregisterLifecycle();

        dismissAll();
        dismissWebDialog();
        dismissFloat();
    }

    private void dismissAll() {
        dismissFloat();
        dismissDialog();
    }

    private void dismissFloat() {
        if (floatPopup != null) floatPopup.dismiss();
    }

    public void dismissWebDialog() {
        if (webDialog != null) webDialog.dismiss();
    }

    /**
     * Opens the identity web page with no error listener, so a failure only closes the dialogs and
     * checks again.
     */
    public void openDefaultWebDialog() {
        openWebDialog(null);
    }

    /**
     * The web dialog and its callback are built once and reused, so the listener captured on the
     * first call stays; a listener given on a later call is not used once webDialog exists.
     */
    public void openWebDialog(final ErrorListener listener) {
        if (webDialog == null) {
            webDialog = new AntiWebDialog();
            webDialog.callback = new AntiWebDialog.WebDialogCallback() {
                @Override
                public void onError(int code, String msg) {
                    // On failure the dialogs close and the listener is told. Then the presenter is
                    // reset and checked again with the played seconds.
                    AntiPlayController.this.dismissDialog();
                    webDialog.dismiss();

                    if (listener != null)
                        listener.onError(code, msg);

                    // 重新获取接口
                    presenter.reset();
                    AntiPlayController.this.startHeartbeat(CountdownTimer.getInstance().playedSeconds);
                }

                @Override
                public void onSuccess() {
                    webDialog.dismiss();

                    // 重新获取接口
                    AntiPlayController.this.startHeartbeat(CountdownTimer.getInstance().playedSeconds);

                    if (callback != null)
                        callback.onSuccess();
                }
            };
        }
        webDialog.show(hostActivity);
    }

    //--------------------
    @Override
    public AntiCheckContract createPresenter() {
        // The presenter is given this controller as its view, so it can report results through the
        // AntiResultView methods below.
        return new AntiCheckPresenter(this);
    }

    @Override
    public void onStartAnti() {
        LogUtils.d(logTag, "anti start ...");
        // Re-adds heartbeatListener, which stopAll takes off the shared timer.
        CountdownTimer.getInstance().addListener(heartbeatListener);
        // 获取接口 & 启动定时器
        startHeartbeat(0);//每次开始都直接调用接口
        // 注册防沉迷上下文
        registerLifecycle();
    }

    /**
     * 禁止游戏回调
     */
    @Override
    public void onShowTip(AntiResult response) {
        LogUtils.d(logTag, "onAntiBanGame");
        antiResult = response;
        // After the ban dialog is shown, the local timer and lifecycle tracking stop, and the wait
        // is timed by RemoteCountdown instead.
        showAntiDialog(response.getItems());
        unregisterLifecycle();
        CountdownTimer.getInstance().stop();
        //自己维持一个倒计时
        if (response.getItems().size() > 0) {
            // The first item alone supplies the minutes that RemoteCountdown waits.
            AntiConfig antiConfig = response.getItems().get(0);
            // Stopped before reconfiguring, so an earlier remote countdown does not keep running
            // with its old wait.
            RemoteCountdown.getInstance().stop();
            RemoteCountdown.getInstance().setWaitMinutes(antiConfig.getSortOrder());
            RemoteCountdown.getInstance().setListener(countdownListener);
            RemoteCountdown.getInstance().start();
        }
    }

    @Override
    public void onBlock(AntiResult response) {
        LogUtils.d(logTag, "onAntiPlayGameByHeart");
        antiResult = response;
        // Reconfigures the shared timer from the result, then closes the ban and web dialogs;
        // nothing new is shown here.
        applyAntiConfig(response);
        dismissDialog();
        dismissWebDialog();
    }

    @Override
    public void onPass() {
        LogUtils.d(logTag, "onAntiPlayGame");
        // A pass stops both countdowns and lifecycle tracking and closes every dialog and the
        // float, so nothing here schedules a further check.
        RemoteCountdown.getInstance().stop();
        CountdownTimer.getInstance().stop();
        unregisterLifecycle();
        dismissAll();
        dismissWebDialog();
    }

    @Override
    public void onWarn(AntiResult response) {
        LogUtils.d(logTag, "onAntiPlayGameByHeartAndLocalCountDown");
        antiResult = response;
        applyAntiConfig(response);

        // An empty list closes any open dialogs; otherwise handleAntiList decides what to show.
        if (response.getItems().size() == 0) {
            LogUtils.d(logTag, "onAntiPlayGameByHeartAndLocalCountDown 222");
            dismissDialog();
            dismissWebDialog();
        } else {
            LogUtils.d(logTag, "onAntiPlayGameByHeartAndLocalCountDown 333");
            handleAntiList(response.getItems());
        }
    }

    @Override
    public void onError(ErrorBean e) {
        // Fcm switch 1 takes the retry/identity path. Any other value falls back to the
        // local timer with status 200 and the last interval.
        if (SdkConfig.getInstance().getFcmSwitch() == 1) {
            dismissDialog();
            int status = UserUtils.getIdCardStatus();
            LogUtils.d(logTag, "getUserIdcardStatus:" + status + ",retryCount:" + retryCount);
            // Example: status 1 with retryCount 0 checks again and sets it to 1, the next error
            // sets it to 2, and the third error shows the identity dialog; a status of 0 or less
            // shows the dialog at once. The timers are stopped right after the new check is
            // requested.
            if (status > 0 && retryCount < 2) {
                startHeartbeat(0);//每次开始都直接调用接口
                RemoteCountdown.getInstance().stop();
                CountdownTimer.getInstance().stop();
                retryCount++;
            } else {
                showIdentityDialog(e.getCode());
            }
        } else {
            CountdownTimer.getInstance().setStatus(200);
            CountdownTimer.getInstance().stop();

            // The local timer is stopped, given status 200 and the interval, then started again.
            // Example: with no earlier result it restarts with 60; after a result with interval 30
            // it uses 30.
            int interval = 60;
            if (antiResult != null) {
                interval = antiResult.getInterval();
            }
            CountdownTimer.getInstance().interval = interval;
            CountdownTimer.getInstance().start();
        }
    }

    @Override
    public void onDismiss() {
        // Resetting lets later errors get two more retries before the identity dialog.
        retryCount = 0;
    }

    @Override
    public void onNotify(AntiResult response) {
        LogUtils.d(logTag, "onAntiPlayGameByHeartAndRemoteCountDown");
        antiResult = response;
        // Unlike onWarn, the dialogs are always closed first and handleAntiList runs even on an
        // empty list, where it returns at once.
        applyAntiConfig(response);
        dismissDialog();
        dismissWebDialog();
        handleAntiList(response.getItems());
    }

    /**
     * Whether the host activity is gone, as BaseManager.isDetached tells it, so late check
     * answers are dropped.
     */
    @Override
    public boolean isDestroyed() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    //--------------------
    private void showAntiDialog(final List<AntiConfig> list) {
        LogUtils.d(logTag, "showAntiDialog ");
        // Returns when the host is gone; an empty list returns too, but only after the float has
        // been closed.
        if (isDestroyed()) return;
        if (floatPopup != null)
            floatPopup.dismiss();
        if (list == null || list.size() <= 0) return;
        //Dialog 必须在主线程中显示
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // An open dialog gets the new list in place; otherwise any old instance is
                // dismissed and a fresh one is built with dialogListener.
                if (antiDialog != null && antiDialog.isShowing()) {
                    LogUtils.d(logTag, "showAntiDialog update");
                    antiDialog.updateList(list);
                } else {
                    LogUtils.d(logTag, "showAntiDialog show");
                    if (antiDialog != null)//防止重复创建
                        antiDialog.dismiss();

                    antiDialog = new AntiDialog();
                    antiDialog.setListener(dialogListener);
                    if (!antiDialog.isShowing())
                        antiDialog.show(hostActivity, list);
                }
            }
        });
    }

    private void handleAntiList(List<AntiConfig> list) {
        LogUtils.d(logTag, "onAntiPlayGameByHeartAndRemoteCountDown");
        if (list == null || list.size() <= 0) return;
        LogUtils.d(logTag, "onAntiPlayGameByHeartAndRemoteCountDown size:" + list.size());
        // Only two shapes act: one item with code 1 (dialog) or 2 (float), or two items where
        // either has code 1 (dialog). Example: codes [2, 2], or any three items, show nothing.
        if (list.size() == 1) {
            AntiConfig anti = list.get(0);
            LogUtils.d(logTag, "onAntiPlayGameByHeartAndRemoteCountDown type:" + anti.getCode());
            switch (anti.getCode()) {
                case 1:
                    //弹出弹窗
                    showAntiDialog(list);
                    break;

                case 2:
                    //icon为浮动
                    showAntiFloat(anti);
                    break;
            }
        } else if (list.size() == 2
                && (list.get(0).getCode() == 1 || list.get(1).getCode() == 1)) {
            //弹出弹窗
            showAntiDialog(list);
        }
    }

    /**
     * 显示浮标
     */
    private void showAntiFloat(AntiConfig anti) {
        LogUtils.d(logTag, "showAntiFloat ");
        if (anti == null) return;
        // The tip text comes from getVersion and is parsed as HTML; the detail line stays empty
        // when there is no UpdateInfo.
        String tip = anti.getVersion();
        final UpdateInfo info = anti.getUpdateInfo();

        String text = "";
        if (info != null) {
            text = info.getDetail();
        }

        //创建浮标
        if (floatPopup == null || floatPopup.getContext() != hostActivity) {
            LogUtils.d(logTag, "showAntiFloat 3333");

            floatPopup = new FloatPopup(hostActivity)
                    .setDuration(5000)
                    .setLayout(ResourceUtils.getLayout(hostActivity, "hykb_anti_float_pop"))
                    .setGravity(Gravity.START | Gravity.TOP)
                    .setMargin(DisplayUtils.dp2px(hostActivity, 8.0F))
                    .setText(ResourceUtils.getId(hostActivity, "tv_tip"), Html.fromHtml(tip))
                    .setText(ResourceUtils.getId(hostActivity, "tv_detail"), text)
                    .setClickListener(ResourceUtils.getId(hostActivity, "iv_close"), new ClickListener() {
                        @Override
                        public void onClick(FloatPopup popup, View child) {
                            popup.dismiss();
                            // Clearing the field makes the next showAntiFloat build a new popup.
                            floatPopup = null;
                        }
                    })
                    .setClickListener(ResourceUtils.getId(hostActivity, "tv_detail"), new ClickListener() {
                        @Override
                        public void onClick(FloatPopup popup, View child) {
                            // The detail line opens the URL in a viewer only when UpdateInfo
                            // carries a non-empty one.
                            if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(info.getUrl()));
                                hostActivity.startActivity(intent);
                            }
                        }
                    })
            ;
        } else {
            LogUtils.d(logTag, "showAntiFloat 22222");

            floatPopup.setText(ResourceUtils.getId(hostActivity, "tv_tip"), Html.fromHtml(tip));
            floatPopup.setText(ResourceUtils.getId(hostActivity, "tv_detail"), text);
        }

        floatPopup.show();
    }

    private void showIdentityDialog(final int errId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Built once and reused, and each call shows it with the given error id. Its
                // button reports failure, clears the initialized flag and finishes the host
                // activity.
                if (identityDialog == null) {
                    identityDialog = new ErrorDialog();
                    identityDialog.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null)
                                callback.onFailure();

                            SdkConfig.getInstance().setInitialized(false);
                            CommonUtils.finish(hostActivity);
                        }
                    });
                }
                identityDialog.show(hostActivity, errId);
            }
        });
    }

    //-------
    private void applyAntiConfig(AntiResult result) {
        // Stops both countdowns and loads the result's interval, timer items and code into the
        // shared timer without restarting it.
        RemoteCountdown.getInstance().stop();
        CountdownTimer timer = CountdownTimer.getInstance();
        timer.stop();
        timer.interval = result.interval;
        // Items are appended to whatever the timer's list already holds.
        if (result.timerItems != null) {
            timer.timerItems.addAll(result.timerItems);
        }
        timer.setCode(result.code);
    }
}
