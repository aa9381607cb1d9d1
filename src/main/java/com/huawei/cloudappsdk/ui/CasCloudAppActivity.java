/*
 * Runs a full-screen session that shows a remote app's video stream in a SurfaceView and sends
 * local touches back to it through a client bound to CASService. onCreate reads the launch extras,
 * builds the views, binds the service and installs the surface callbacks. The stream starts once
 * both the service connection and the first surface change have happened; surfaceLock ensures only
 * one of them starts it. Binder callbacks are posted to messageHandler, so state codes, rotation
 * and dialogs are handled on the main thread. A one-second poll starts timed reconnect attempts
 * when the link drops, and a timer started in onPause ends the session if the user stays away too
 * long.
 */
package com.huawei.cloudappsdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.cloudappsdk.ICASAidlInterface;
import com.huawei.cloudappsdk.ICASAidlListener;
import com.huawei.cloudappsdk.R;
import com.huawei.cloudappsdk.util2.AlertDialogs;
import com.huawei.cloudappsdk.util2.AlertDialogs.DialogBuilder;
import com.huawei.cloudappsdk.util2.AlertDialogs.EmptyClickListener;
import com.huawei.cloudappsdk.util2.LogConfig;
import com.huawei.cloudappsdk.util2.Logger;
import com.huawei.cloudappsdk.widget.magnet.MagnetEvent;
import com.huawei.cloudappsdk.widget.magnet.MagnetManager;
import com.huawei.cloudappsdk.widget.magnet.MagnetViewListener;
import com.huawei.cloudappsdk.manager.CasConnectorInfo;
import com.huawei.cloudappsdk.manager.CasDataListener;
import com.huawei.cloudappsdk.manager.CloudAppManager;
import com.huawei.cloudappsdk.manager.QualityManager;
import com.huawei.cloudappsdk.service.CASService;
import com.huawei.cloudappsdk.service.CasClient;
import com.huawei.cloudappsdk.util.DensityUtils;
import com.huawei.cloudappsdk.util.NotchAdapter;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Deprecation warnings are suppressed for the whole class because it uses older platform calls
 * such as ProgressDialog, NetworkInfo, SurfaceHolder.setType and Display.getMetrics.
 */
@SuppressWarnings("deprecation")
public class CasCloudAppActivity extends FragmentActivity {

    private static final String TAG = "CasMainActivity";

    /**
     * Set at the end of onCreate and cleared in stopCloudGame, so getInstance returns null before
     * creation completes and after the session has been stopped.
     */
    private static CasCloudAppActivity sInstance;
    /**
     * Static, so it can be set before the activity starts and is shared by every instance. It
     * receives each command code and custom payload from the service, plus an exit notice from
     * stopCloudGame. It may be null, and each use checks it first.
     */
    private static CasDataListener sListener;
    /**
     * Created in bindCasService during onCreate. The lifecycle callbacks, the touch path and the
     * remote listener use it without a null check, so it must exist before any of them run.
     */
    private CasClient casClient = null;
    /**
     * Becomes true only when bindService reports success, so unbindCasService never unbinds a
     * connection that was never made.
     */
    private boolean serviceBound = false;

    /**
     * Parcelable taken from the launch intent. It supplies the game timeout and the two values
     * shown in the debug overlay, and it is passed to casClient once the service connects.
     */
    private CasConnectorInfo connectorInfo;

    // UI components
    private SurfaceView surfaceView = null;
    /**
     * Assigned in surfaceChanged. onServiceConnected checks it to learn whether the surface became
     * ready first and the stream can start immediately.
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * True while a stream session runs. startStream sets it on its worker thread and the stop
     * paths clear it. The info-refresh loop keeps running only while it stays true.
     */
    private boolean streaming = false;
    /**
     * Forms a two-sided handshake with surfaceHolder under surfaceLock: whichever of
     * onServiceConnected and surfaceChanged runs second starts the stream.
     */
    private boolean serviceConnected = false;
    private TextView rateText;
    private TextView serverIdText;
    private TextView phoneIdText;
    private TextView sysTimeText;
    private TextView lagText;
    private ImageView loadingView = null;

    private ProgressDialog progressDialog = null;
    /**
     * Device-to-stream ratios, recomputed by updateScale on every layout change of the surface
     * view and read by sendTouch.
     */
    private ScaleInfo scaleInfo = new ScaleInfo();

    /**
     * Last Surface rotation applied by setOrientation. It starts at the unspecified value (-1),
     * which differs from every rotation constant, so the first call is never skipped, even for
     * ROTATION_0.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Stream size in portrait terms. It sets the surface buffer size, the divisor of the touch
     * scale ratios and the bounds that turn an out-of-range move into a cancel.
     */
    private int streamWidth = 720;
    private int streamHeight = 1280;
    /**
     * True when no connection-poll thread is looping. startUiRefresh refuses to start a second
     * loop while it is false, and the loop sets it back as it exits.
     */
    public volatile boolean uiRefreshIdle = true;
    /**
     * checkConnection starts a reconnect only while this is true, and clears it first so the next
     * poll does not start a second chain. A successful reconnect, a retry abandoned in the
     * background and cancelReconnectTimer all set it back.
     */
    public boolean gameRunning = false;
    /**
     * Stop flag for the poll loop started by startUiRefresh. Failure state codes also set it so
     * the loop stops polling the connection.
     */
    private boolean uiRefreshStop = true;
    /**
     * Set by surfaceCreated and cleared by the first surfaceChanged that gets past the checks.
     * Later size changes, such as those from setFixedSize on rotation, therefore do not start a
     * second stream.
     */
    private boolean surfaceReady = false;
    /**
     * Set in onRestart and passed to casClient.start, so a stream started after the activity came
     * back from the stopped state is started with that flag.
     */
    private boolean restarted = false;

    /**
     * Delay before the background timer ends the session. The default is one minute;
     * readIntentData replaces it with the connector timeout in seconds times 1000, so "90" gives
     * 90000 ms.
     */
    private long backgroundTimeoutMs = 60 * 1000;
    /**
     * When nonzero, the info overlay ends up visible after state 2048; when zero, it ends up
     * hidden.
     */
    private int debugEnable = 0;
    /**
     * A value of 1 attaches the floating magnet button in onStart and resets its touch area on
     * every ACTION_UP.
     */
    private int ctrlBtnEnable = 0;
    /**
     * When nonzero, enableLog also turns on the client's file logging; the logger level is set
     * either way.
     */
    private int debugLogEnable = 0;
    /**
     * Passed to casClient.init when the service connects. readIntentData turns the default 0 into
     * the MediaCodec value 1.
     */
    private int decodeType=0;
    /**
     * Running count of touch events sent; it appears only in the debug log line.
     */
    private int touchCount = 0;

    /**
     * Either an absolute file path, which starts with a slash, or a drawable resource name;
     * loadImage handles both forms.
     */
    private String loadingImagePath = null;
    private int configOrientation = 0;
    /**
     * Fully qualified class name of a View that addCustomView instantiates by reflection and adds
     * to customViewContainer.
     */
    private String customViewName = null;
    private FrameLayout customViewContainer = null;
    /**
     * Compared with DISPLAY_MODE_FIT to decide whether setOrientation resizes the surface to a
     * 16:9 box.
     */
    private int displayMode;

    /**
     * Integer codes for the decoder choice passed to casClient.init. The constructor stores only
     * the integer, and getValue returns it.
     */
    public enum DecodeType{
        DEFAULT_DECODE("MEDIACODEC_DECODE",0),
        MEDIACODEC_DECODE("MEDIACODEC_DECODE",1),
        FFMPEG_DECODE("FFMPEG_DECODE",2);

        private int value =0;
        DecodeType(String name, int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }

    }

    /**
     * Set when state 3584 arrives. After that, surfaceChanged will not start a stream, and
     * onResume posts the play-timeout dialog instead of resuming the client.
     */
    private boolean trailTimeout = false;
    /**
     * True between onPause and onResume. ReconnectTask gives up its retry chain while it is set,
     * and state 3584 holds back its dialog until onResume.
     */
    private boolean inBackground = false;
    /**
     * One-shot timer started in onPause and cancelled in onResume and onDestroy; when it fires, it
     * ends the session.
     */
    private Timer backgroundTimer = null;
    /**
     * Attempts made since startReconnect reset it to zero. More than three failed attempts post
     * the reconnect-failure dialog.
     */
    private int reconnectCount = 0;
    /**
     * Guarded by the activity's monitor in cancelReconnectTimer and ReconnectTask. Setting it to
     * null stops the retry chain, because a task reschedules only while it is non-null.
     */
    private Timer reconnectTimer = null;

    /**
     * Each dialog reference is kept so that dismissAllDialogs can close whichever one is showing
     * when the session stops.
     */
    private AlertDialogs uiLevelDialog;
    private AlertDialogs connectFailDialog;
    private AlertDialogs startFailDialog;
    private AlertDialogs startAuthFailDialog;
    private AlertDialogs sendCmdInvalidDialog;
    private AlertDialogs reconnectFailDialog;
    private AlertDialogs weakNetworkDialog;
    private AlertDialogs playTimeoutDialog;
    private AlertDialogs noTouchTimeoutDialog;

    /**
     * True while the info-refresh thread is looping. State 3072 checks it so that a second refresh
     * thread is not started on top of a running one.
     */
    private volatile boolean startTaskRunning = false;

    /**
     * The surface view's layout rectangle, recorded on each layout change. mapTouchX and mapTouchY
     * clamp raw window coordinates to it and shift them to its origin.
     */
    private int surfaceLeft = 0;
    private int surfaceTop = 0;
    private int surfaceRight = 0;
    private int surfaceBottom = 0;

    /**
     * Visibility of the debug overlay and the lag line. The toggle methods flip the flag before
     * applying it, so each flag holds the state currently shown.
     */
    private boolean infoVisible;
    private boolean lagVisible;

    /**
     * Created on the thread that builds the activity, which is the main thread, so binder
     * callbacks and worker threads post here before touching views. It handles 100 for rotation
     * (arg1 is a Surface rotation), 102 and 105 for the connect and reconnect failure dialogs, 103
     * for a state code in arg1, and 104 for the play-timeout dialog.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: {
                    showConnectFailDialog();
                    break;
                }
                case 105: {
                    showReconnectFailDialog();
                    break;
                }
                case 104: {
                    Logger.i(TAG,"showPlayTimeoutDialog...");
                    showPlayTimeoutDialog();
                    break;
                }
                case 100: {
                    Logger.d(TAG, "--->CHANGE_ROTA:%d", msg.arg1);
                    setOrientation(msg.arg1);
                    break;
                }
                case 103: {
                    processStateChange(msg.arg1);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * Refreshed in showQualityPopup right before initQualityViews sizes the buttons from its
     * height.
     */
    private DisplayMetrics displayMetrics;
    private PopupWindow qualityPopup;
    private RadioGroup qualityGroup;
    private RadioButton button720p;
    private RadioButton button540p;
    private RadioButton button480p;
    private RadioButton buttonAuto;
    private RadioButton button1080p;
    /**
     * The last width and height pair that applyResolution sent to the client.
     */
    private int displayHeight;
    private int displayWidth;

    /**
     * Created in onCreate before bindCasService runs, so onServiceConnected never synchronizes on
     * null. It makes the check-and-start of the stream atomic across the service and surface
     * callbacks.
     */
    private Object surfaceLock;

    /**
     * Maps the chosen radio button to a quality number stored in QualityManager and to a
     * resolution sent to the client. Auto stores 0 but still requests 720p. An unrecognised id
     * stores 720 and keeps the 720p resolution.
     */
    RadioGroup.OnCheckedChangeListener qualityChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int qualityRate = 0;
            CloudAppManager.CasDisplayResolution resolution = CloudAppManager.CasDisplayResolution.DISPLAY_720P;
            // Ignores a callback whose id no longer matches the group's current selection, so only
            // the settled choice is applied.
            if (group.getCheckedRadioButtonId() != checkedId) {
                Logger.e(TAG, "group.getCheckedRadioButtonId() != checkedId");
                return;
            } else {
                // check picture quality
                if (button720p.getId() == checkedId) {
                    qualityRate = 720;
                    resolution = CloudAppManager.CasDisplayResolution.DISPLAY_720P;
                } else if (button540p.getId() == checkedId) {
                    qualityRate = 540;
                    resolution = CloudAppManager.CasDisplayResolution.DISPLAY_540P;
                } else if (button480p.getId() == checkedId) {
                    qualityRate = 480;
                    resolution = CloudAppManager.CasDisplayResolution.DISPLAY_480P;
                } else if (buttonAuto.getId() == checkedId) {
                    qualityRate = 0;
                    resolution = CloudAppManager.CasDisplayResolution.DISPLAY_720P;
                } else if (button1080p.getId() == checkedId) {
                    qualityRate = 1080;
                    resolution = CloudAppManager.CasDisplayResolution.DISPLAY_1080P;
                } else {
                    qualityRate = 720;
                }

                // Swaps the highlight: the old rate's button turns white and the new one takes the
                // accent colour. The popup then closes before the resolution request goes out.
                int oldQualityRate = QualityManager.getInstance().getQuality();
                unhighlightQuality(oldQualityRate);
                QualityManager.getInstance().setQuality(qualityRate);
                highlightQuality(qualityRate);
                qualityPopup.dismiss();
                
                applyResolution(resolution);
            }
        }
    };

    /**
     * Binder stub handed to the service. Its methods run on binder threads, so anything that
     * touches views is posted to messageHandler, while sListener is called directly on the binder
     * thread.
     */
    private ICASAidlListener aidlListener = new ICASAidlListener.Stub() {
        // Every command code is both routed as message 103 to processStateChange on the main
        // thread and passed unchanged, with its text, to the external listener.
        @Override
        public void onCmdRecv(int cmdType, String cmdInfo) {
            Logger.i(TAG, "code = " + cmdType + " msg = " + cmdInfo);
            Message msg = new Message();
            msg.what = 103;
            msg.arg1 = cmdType;
            messageHandler.sendMessage(msg);
            if (sListener != null) {
                sListener.onCmdRecv(cmdType, cmdInfo);
            }
        }

        // Custom payloads bypass the handler and go straight to sListener; they are dropped when
        // no listener is set.
        @Override
        public void onCustomDataRecv(byte[] customData) {
            if (sListener != null) {
                sListener.onCustomDataRecv(customData);
            }
        }

        // Only posts the rotation, because setOrientation changes the surface size and requested
        // orientation and so has to run on the main thread.
        @Override
        public void onRotationDirectionChange(int orientation) {
            // use message thread to process the rotation direction changed.
            Message msg = new Message();
            msg.what = 100;
            msg.arg1 = orientation;
            messageHandler.sendMessage(msg);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Wraps the binder and hands it to casClient, then registers the callback stub, sets the
        // decoder choice and connector info, and configures logging, all before any stream can
        // start.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.i(TAG, "onServiceConnected.......");
            ICASAidlInterface service = ICASAidlInterface.Stub.asInterface(iBinder);
            casClient.setRemoteService(service);
            casClient.registerListener(aidlListener.asBinder());
            casClient.init(decodeType);
            casClient.setCasConnectorInfo(connectorInfo);
            enableLog();
            Logger.i(TAG, "mSurfaceHolder = " + surfaceHolder);

            // If surfaceChanged already stored a holder and no stream is running, the stream
            // starts here; otherwise surfaceChanged starts it later. Both sides hold surfaceLock,
            // so exactly one of them wins.
            synchronized (surfaceLock) {
                serviceConnected = true;
                if (null != surfaceHolder && streaming == false) {
                    startStream(surfaceHolder.getSurface());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.i(TAG, "onServiceDisconnected.......");
            casClient.setRemoteService(null);
            streaming = false;
            serviceConnected = false;
        }
    };

    /**
     * Marks the game running and makes sure the connection poll is active. It then spawns a thread
     * that every 200 ms reads the bitrate text and lag from the client and posts them to the
     * overlay, for as long as streaming stays true.
     */
    private void startInfoRefresh() {
        gameRunning = true;
        startUiRefresh();
        new Thread(new Runnable() {
            @Override
            public void run() {
                startTaskRunning = true;
                while (streaming) {
                    SystemClock.sleep(200);
                    final String bitrate = casClient.getShowDetailString();
                    final int lag = casClient.getLag();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timestamp shows milliseconds, so the overlay visibly changes on
                            // each 200 ms tick.
                            String curtime = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
                            String server = "SERVER_ID:" + connectorInfo.getIp();
                            String phone = "PHONE_ID:" + connectorInfo.getPort();
                            sysTimeText.setText(curtime);
                            serverIdText.setText(server);
                            phoneIdText.setText(phone);
                            rateText.setText(bitrate);
                            updateLag(lag);
                        }
                    });
                }
                startTaskRunning = false;
            }
        }).start();
    }

    /**
     * Called from onPause. Besides stopping the retry chain, it sets gameRunning back to true, so
     * the poll can start a fresh reconnect after resume if the link is still down.
     */
    private void cancelReconnectTimer() {
        synchronized (this) {
            gameRunning = true;
            if (null != reconnectTimer) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
        }
    }

    /**
     * Safe to call repeatedly: the field becomes null after cancelling, and a null field is
     * skipped.
     */
    private void cancelBackgroundTimer() {
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
            backgroundTimer = null;
        }
    }


    /**
     * Does the main-thread teardown first: stop the poll, stop receiving, close dialogs, finish
     * with RESULT_OK and clear sInstance. The client stop and the listener notice run on a new
     * thread so the caller is not blocked.
     */
    private void stopCloudGame() {
        Logger.d(TAG, "stop cloud game");
        gameRunning = false;

        stopUiRefresh();
        casClient.stopJniRecv();
        dismissAllDialogs();
        setResult(RESULT_OK);
        finish();
        sInstance = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                streaming = false;
                // A state of 9 means the client needs no stop call; ReconnectTask treats the same
                // value as a session that has already ended.
                if (casClient.getState() != 9) {
                    casClient.stop(false);
                }

                if (sListener != null) {
                    // The external listener gets code 5888 with the text "Game exit" only after
                    // the client stop call has returned.
                    sListener.onCmdRecv(5888, "Game exit");
                }
            }
        }).start();
    }

    /**
     * Makes one reconnect attempt per run. startReconnect schedules the first attempt after 100
     * ms, and failures reschedule after 1, 3 and 5 seconds. The fourth failure makes
     * reconnectCount 4, which exceeds 3 and posts message 105 instead of another retry.
     */
    class ReconnectTask extends TimerTask {
        @Override
        public void run() {
            if (casClient.getState() == 9) {
                Logger.d(TAG, "game already stop ");
                return;
            }
            Logger.d(TAG, "try reconnect ");

            // While the activity is in the background, the chain is dropped and gameRunning is
            // restored, so the poll after onResume can start a new chain.
            if (inBackground) {
                gameRunning = true;
                reconnectTimer = null;
                return;
            }

            // Success needs both a true result and a state of 3; only then does receiving restart
            // and the chain end. A true result with any other state counts as a failed attempt.
            if (casClient.reconnect()) {
                if (casClient.getState() == 3) {
                    Logger.d(TAG, "reconnect success");
                    gameRunning = true;
                    casClient.startJniRecv();
                    return;
                }
            } else {
                if (casClient.getState() == 10) {
                    Logger.d(TAG, "reconnect failed");
                }
            }

            reconnectCount++;
            if (reconnectCount > 3) {
                Message msg = new Message();
                msg.what = 105;
                messageHandler.sendMessage(msg);
                Logger.d(TAG, "reconnect failed mAutoReconnectCount = " + reconnectCount);
                return;
            }

            int delaySeconds = 0;
            switch (reconnectCount) {
                case 1:
                    delaySeconds = 1;
                    break;
                case 2:
                    delaySeconds = 3;
                    break;
                case 3:
                    delaySeconds = 5;
                    break;
                default:
                    return;
            }
            Logger.d(TAG, "reconnect mAutoReconnectCount = " + reconnectCount + " time = " + delaySeconds);

            // Reschedules only while reconnectTimer is still set. Because cancelReconnectTimer
            // clears it under the same monitor, a cancel that lands between runs ends the chain.
            synchronized (CasCloudAppActivity.this) {
                if (null != reconnectTimer) {
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                    reconnectTimer = new Timer();
                    reconnectTimer.schedule(new ReconnectTask(), delaySeconds * 1000L);
                }
            }
        }
    }

    /**
     * The serviceBound guard skips unbinding when binding failed, and it keeps a second call from
     * unbinding twice.
     */
    private void unbindCasService(){
        if(serviceBound){
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Sends the payload with a fixed type byte and turns the boolean result into 0 on success and
     * -1 on failure for ActivityBridge.sendData.
     */
    private int sendCustomData(byte[] value){
        if (casClient.sendData((byte)0x12, value)) {
            return 0;
        }
        return -1;
    }

    /**
     * @brief get network active
     * @return NetworkInfo
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, and
        // isNetworkConnected treats that case as disconnected.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * @brief update input position scale
     * @param width
     * @param height
     * @param useRealMetrics
     */
    private void updateScale(int width, int height, boolean useRealMetrics) {
        // The device size comes either from the real display metrics or from the view size passed
        // in. The view size is swapped when landscape is requested, because the stream stays
        // portrait-sized and sendTouch rotates coordinates into it. The layout listener always
        // passes false.
        if (useRealMetrics) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                Logger.e(TAG, "Get WindowManger error, use the default scale setting.");
                return;
            }
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            scaleInfo.deviceWidth = displayMetrics.widthPixels;
            scaleInfo.deviceHeight = displayMetrics.heightPixels;
        } else {
            int rotation = getRequestedOrientation();
            if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                scaleInfo.deviceWidth = height;
                scaleInfo.deviceHeight = width;
            } else {
                scaleInfo.deviceWidth = width;
                scaleInfo.deviceHeight = height;
            }
        }

        // Example: a portrait view of 1080x1920 gives 1080/720 = 1.5 and 1920/1280 = 1.5. A
        // landscape view of 1920x1080 is swapped to 1080x1920 first, so it gives the same ratios.
        scaleInfo.scaleX = (float) scaleInfo.deviceWidth / (float) streamWidth;
        scaleInfo.scaleY = (float) scaleInfo.deviceHeight / (float) streamHeight;

        // vmWidth and vmHeight are printed but never updated, so the log always shows their
        // initial values.
        Logger.d(TAG, String.format(
                "Input fitting: scale vm (%d x %d), scale device (%d x %d), scale input (%f x %f)",
                scaleInfo.vmWidth, scaleInfo.vmHeight, scaleInfo.deviceWidth, scaleInfo.deviceHeight,
                scaleInfo.scaleX, scaleInfo.scaleY));
    }

    /**
     * @param isOpenLight :true->open long light，false->close long light
     */
    public static void keepScreenOn(Activity activity,boolean isOpenLight) {
        // FLAG_KEEP_SCREEN_ON holds only while the window is visible. onCreate sets it and
        // onDestroy clears it.
        Logger.d(TAG, "@keepScreenLongLight isOpenLight="+isOpenLight);

        Window window=activity.getWindow();
        if (isOpenLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Fixes the surface buffer to the stream size so decoded frames fill it and the view scales it
     * to its own layout size. setOrientation later swaps the fixed size for landscape.
     */
    private void setupSurface(final SurfaceView sv) {
        SurfaceHolder holder = sv.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setFixedSize(streamWidth, streamHeight);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger.i(TAG, "surfaceChanged....");
                // Only the first change after each surfaceCreated may start a stream.
                if (surfaceReady == false) {
                    return;
                }

                if (trailTimeout == true) {
                    Logger.i(TAG, "mIsTrailPlayTimeout true ....");
                    return;
                }
                Logger.i(TAG, "newlyCreated false ....");
                // Re-enables the poll stop flag before the checks, then clears surfaceReady so
                // later changes on this surface return at the first check.
                uiRefreshStop = false;
                surfaceReady = false;

                // Without a connected network, no stream is started; the weak-network dialog
                // appears instead, and dismissing it ends the session.
                if (!isNetworkConnected(CasCloudAppActivity.this)) {
                    Logger.d(TAG, "weak network.");
                    showWeakNetworkDialog();
                    return;
                }

                surfaceHolder = holder;
                // Mirrors the block in onServiceConnected. Whichever side runs second while
                // holding surfaceLock starts the stream.
                synchronized (surfaceLock) {
                    if (serviceConnected && false == streaming) {
                        startStream(holder.getSurface());
                    }
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Logger.i(TAG, "surfaceCreated....");
                surfaceReady = true;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Unless the client already reports state 9, the stream is stopped here and the
                // flags are cleared, because the Surface the decoder draws on is going away. This
                // call passes true to stop, unlike the other stop calls.
                Logger.d(TAG, "surface destory.");
                if (casClient.getState() != 9) {
                    Logger.d(TAG, "call mCASClient.stop");
                    gameRunning = false;
                    streaming = false;
                    casClient.stop(true);
                }
            }
        });
    }

    /**
     * Sizes the rows from the screen height in dp: a quarter of it in landscape, an eighth in
     * portrait, with text at one sixth of the row. For an 800 dp portrait height that is 100 for
     * the row and 16 sp for the text, using integer division.
     */
    private void initQualityViews(View layout) {
        int heightDp = DensityUtils.pxToDp(this, displayMetrics.heightPixels);
        int focusHeight;

        if (isLandscape()) {
            focusHeight = heightDp / 4;
        } else {
            focusHeight = heightDp / 8;
        }
        int fontSize = focusHeight / 6;

        qualityGroup = layout.findViewById(R.id.pic_quality_choose_layout);
        button720p = (RadioButton) layout.findViewById(R.id.pic_quality_720p);
        button540p = (RadioButton) layout.findViewById(R.id.pic_quality_540p);
        button480p = (RadioButton) layout.findViewById(R.id.pic_quality_480p);
        buttonAuto = (RadioButton) layout.findViewById(R.id.pic_quality_auto);

        button720p.setMinimumHeight(focusHeight);
        button720p.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        button540p.setMinimumHeight(focusHeight);
        button540p.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        button480p.setMinimumHeight(focusHeight);
        button480p.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        buttonAuto.setMinimumHeight(focusHeight);
        buttonAuto.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /**
     * A null or empty value leaves the view unchanged. A value starting with a slash is read as a
     * file that must exist. Anything else is looked up as a drawable name in the app's own
     * package, and an id of 0 means no such resource exists.
     */
    private void loadImage(ImageView iv, String localImg) {
        Logger.i(TAG, "custom image path = " + localImg);
        if (null == localImg || 0 == localImg.length()) {
            Logger.i(TAG, "custom img path invalid");
            return;
        }

        if (localImg.startsWith("/")) {
            File imgFile = new File(localImg);
            if (imgFile.exists()) {
                iv.setImageURI(Uri.fromFile(imgFile));
            } else {
                Logger.d(TAG, "LoadImg file not exist.....");
            }
        } else {
            ApplicationInfo appInfo = this.getApplicationInfo();
            int resID = getResources().getIdentifier(localImg, "drawable", appInfo.packageName);

            Logger.d(TAG, "appInfo.packageName  = " + appInfo.packageName);
            if (resID <= 0) {
                Logger.d(TAG, "res file not exist. resID =  " + resID);
                return;
            }
            iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), resID));
        }
    }
    /**
     * Translates the enum into the pair sent to the client, passing height first. For example,
     * 540P sends 544 and 960. The default branch covers 720P and any value not listed.
     */
    private void applyResolution(CloudAppManager.CasDisplayResolution resolution){
        Logger.i(TAG, "resolution = " + resolution);

        switch (resolution) {
            case DISPLAY_480P:
                displayHeight = 480;
                displayWidth = 640;
                break;
            case DISPLAY_540P:
                displayHeight = 544;
                displayWidth = 960;
                break;
            case DISPLAY_1080P:
                displayHeight = 1080;
                displayWidth = 1920;
                break;
            default:
                displayHeight = 720;
                displayWidth = 1280;
                break;
        }
        casClient.setImageQuality(displayHeight,displayWidth);
    }
    /*
     *@brief 设置回调监听，游戏与sdk隔离，主动调起onCmdRecv
     *设置游戏方接口请求/响应监听接口
     */
    public static void setListener(CasDataListener listener) {
        // Replaces any previous listener for all instances, and null is accepted, which stops the
        // forwarding.
        sListener = listener;
    }

    /**
     * 获取当前Activity实例，以便在游戏SDK之间进行调用
     *
     * @return 实例
     */
    public static CasCloudAppActivity getInstance() {
        // Returns null before onCreate finishes and after stopCloudGame has run.
        return sInstance;
    }

    /**
     * 获取上一个传递的参数，用于在运行游戏中动态设置参数
     */
    private void readIntentData() {
        // Fields keep their defaults when there are no extras at all. When extras exist, the
        // connector parcelable must be present and its timeout must be a decimal integer string;
        // otherwise this throws during onCreate. Missing int extras read as 0.
        Logger.i(TAG, "getIntentData");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            connectorInfo = intent.getParcelableExtra("CasConnectorInfo_Key");
            debugEnable = bundle.getInt("debug_enable");
            ctrlBtnEnable = bundle.getInt("ctrl_btn_enable");
            debugLogEnable = bundle.getInt("debug_log_enable");
            loadingImagePath = bundle.getString("loading_image");
            customViewName = bundle.getString("custom_view");
            configOrientation = bundle.getInt("orientation");
            displayMode = bundle.getInt("display_mode");

            // 游戏超时时间
            String to = connectorInfo.getGameTimeout();
            // Multiplying by a long avoids int overflow for large timeouts; for example, "120"
            // becomes 120000 ms.
            backgroundTimeoutMs = Integer.parseInt(to) * 1000L;
            //默认使用系统硬解码
            if (decodeType == DecodeType.DEFAULT_DECODE.getValue()){
                decodeType = DecodeType.MEDIACODEC_DECODE.getValue();
            }

        }
    }

    /**
     * Runs from onServiceConnected because it uses casClient. The SDK logger level is set every
     * time, while client file logging at INFO into a fixed external-storage directory is enabled
     * only when debugLogEnable is nonzero.
     */
    private void enableLog() {
        // SDK一直允许打印日志
        Logger.setLevel(4);
        if (debugLogEnable == 0) {
            return;
        }
        boolean logEnable = true;
        String logPath = "/sdcard/Cas-Logs/";
        casClient.initLog(logEnable, logPath, LogConfig.LogLevel.INFO.ordinal());
    }

    /**
     * 获取当前是否是横屏
     *
     * @return true: 横屏；false: 竖屏
     */
    private boolean isLandscape() {
        // Reads the current configuration, not the requested orientation, so the answer can lag
        // behind a setRequestedOrientation call that has not yet taken effect.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // Fit the surface view to a 16:9 area of the display
    private void fitSurfaceLayout() {
        // In a natural rotation, the short side becomes the width and the height is that times
        // 16/9, so a 1080x2340 display gives a 1080x1920 box. In a sideways rotation, the short
        // side becomes the height, so 2340x1080 gives 1920x1080.
        DisplayMetrics disMgr = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();

        int rotation = display.getRotation();
        display.getMetrics(disMgr);

        Logger.i(TAG, "disMgr.widthPixels = " + disMgr.widthPixels + " disMgr.heightPixels = " + disMgr.heightPixels);
        int targetWidth = 0;
        int targetHeight = 0;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            if (disMgr.widthPixels > disMgr.heightPixels) {
                targetWidth = disMgr.heightPixels;
                targetHeight = (int) (disMgr.heightPixels * (16.0f / 9));
            } else {
                targetWidth = disMgr.widthPixels;
                targetHeight = (int) (disMgr.widthPixels * (16.0f / 9));
            }
        } else {
            if (disMgr.widthPixels <= disMgr.heightPixels) {
                targetHeight = disMgr.widthPixels;
                targetWidth = (int) (disMgr.widthPixels * (16.0f / 9));
            } else {
                targetHeight = disMgr.heightPixels;
                targetWidth = (int) (disMgr.heightPixels * (16.0f / 9));
            }
        }

        // Layout params are written only when they change, so repeated calls do not trigger extra
        // layout passes.
        if (params.width!=targetWidth || params.height!=targetHeight){
            params.width = targetWidth;
            params.height = targetHeight;
            surfaceView.setLayoutParams(params);
        }
    }

    /**
     * 隐藏状态栏
     */
    private void setFullScreen() {
        // requestWindowFeature has to run before any content is set, which is why onCreate calls
        // this method before super.onCreate and setContentView.
        Logger.d(TAG, "@setFullScreen: FEATURE_NO_TITLE & FLAG_FULLSCREEN");
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Adds to the existing decor flags: the layout extends under the system bars, the
        // navigation bar is hidden, and immersive-sticky keeps it hidden after a swipe brings it
        // back briefly.
        int uiflag = window.getDecorView().getSystemUiVisibility();
        uiflag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiflag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiflag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(uiflag);

        // From Android 9, the window is kept out of the cutout area; older versions rely on
        // NotchAdapter to adjust the same params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 9.0全面屏手机方案
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        } else {
            // 老版本机型方案
            NotchAdapter.getInstance().adaptNotch(this, params);
        }

        params.systemUiVisibility = 4;
        // Writing the params back makes the cutout setting and the other edits to them take
        // effect.
        window.setAttributes(params);
    }

    /**
     * Shows a dialog with a title, a message and one confirm button. Touching outside is disabled,
     * so only the button closes it, and its dismissal ends the whole session. The dialog is
     * skipped if the activity is already finishing. The other notice dialogs below follow the same
     * pattern.
     */
    private void showConnectFailDialog() {
        Logger.i(TAG, "connect failed dialog....");

        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_game_connect_server_fail_tip_message);
        builder.setPositiveButton(R.string.cas_game_confirm_tip_message, clickEvent);
        connectFailDialog = builder.create();
        connectFailDialog.setCanceledOnTouchOutside(false);
        connectFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                Logger.i(TAG, "onDismiss stopCloudGame");
                stopCloudGame();
            }
        });
        if (!isFinishing()) {
            connectFailDialog.show();
        }
    }

    /**
     * Shown for state 770. Same pattern as the connect-failure dialog: dismissing it ends the
     * session.
     */
    private void showSendCmdInvalidDialog() {
        Logger.i(TAG, "send cmd invalid dialog....");

        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_game_send_cmd_invalid_message);
        builder.setPositiveButton(R.string.cas_game_confirm_tip_message, clickEvent);
        sendCmdInvalidDialog = builder.create();
        sendCmdInvalidDialog.setCanceledOnTouchOutside(false);
        sendCmdInvalidDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                stopCloudGame();
            }
        });
        if (!isFinishing()) {
            sendCmdInvalidDialog.show();
        }
    }

    /**
     * Shown for states 1537 to 1542, after processStateChange has already stopped the client.
     */
    private void showStartAuthFailDialog() {
        Logger.i(TAG, "start app auth failed dialog....");

        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_game_start_app_auth_fail_tip_message);
        builder.setPositiveButton(R.string.cas_game_confirm_tip_message, clickEvent);
        startAuthFailDialog = builder.create();
        startAuthFailDialog.setCanceledOnTouchOutside(false);
        startAuthFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                stopCloudGame();
            }
        });
        if (!isFinishing()) {
            startAuthFailDialog.show();
        }
    }

    /**
     * Shown for states 2305 to 2308, after processStateChange has already stopped the client.
     */
    private void showStartFailDialog() {
        Logger.i(TAG, "start app failed dialog....");

        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_game_start_app_fail_tip_message);
        builder.setPositiveButton(R.string.cas_game_confirm_tip_message, clickEvent);
        startFailDialog = builder.create();
        startFailDialog.setCanceledOnTouchOutside(false);
        startFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                stopCloudGame();
            }
        });
        if (!isFinishing()) {
            startFailDialog.show();
        }
    }

    /**
     * Runs on the main thread from checkConnection. It resets the attempt count, stops receiving
     * so nothing is read from the dropped link, and makes the first attempt after 100 ms.
     */
    private void startReconnect() {
        reconnectCount = 0;
        casClient.stopJniRecv();
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new ReconnectTask(), 100L);
    }

    /**
     * Started in onPause. It fires stopCloudGame on the timer's thread after backgroundTimeoutMs,
     * unless onResume or onDestroy cancels it first.
     */
    private void startBackgroundTimer() {
        backgroundTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Logger.i(TAG, "BackgroundTimer release all resource");
                stopCloudGame();
            }
        };
        backgroundTimer.schedule(task, backgroundTimeoutMs);
    }

    // 设备休眠时，发起重连
    public void checkConnection() {
        // Called once per second by the poll loop. Clearing gameRunning before startReconnect
        // means a dropped link starts one reconnect chain, not one per poll.
        boolean isConn = casClient.isConnect();
        if (gameRunning && !isConn) {
            gameRunning = false;
            startReconnect();
        }
    }

    /**
     * Turns a Surface rotation into a requested screen orientation, and swaps the buffer size for
     * sideways rotations; ROTATION_90 gives a 1280x720 buffer. An unrecognised value changes
     * nothing on screen but is still stored. In fit mode, the surface box is recomputed
     * afterwards.
     */
    public void setOrientation(int direction) {
        if (orientation == direction) {
            return;
        }

        int rotation;
        switch (direction) {
            case Surface.ROTATION_0:
                surfaceView.getHolder().setFixedSize(streamWidth, streamHeight);
                rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                setRequestedOrientation(rotation);
                break;
            case Surface.ROTATION_90:
                surfaceView.getHolder().setFixedSize(streamHeight, streamWidth);
                rotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                setRequestedOrientation(rotation);
                break;
            case Surface.ROTATION_180:
                surfaceView.getHolder().setFixedSize(streamWidth, streamHeight);
                rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                setRequestedOrientation(rotation);
                break;
            case Surface.ROTATION_270:
                surfaceView.getHolder().setFixedSize(streamHeight, streamWidth);
                rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                setRequestedOrientation(rotation);
                break;
            default: {
                break;
            }
        }

        orientation = direction;

        if (displayMode == CloudAppManager.CasDisplayMode.DISPLAY_MODE_FIT.getValue()) {
            fitSurfaceLayout();
        }
    }

    /**
     * Called with surfaceLock held. Receiving starts and the surface is set synchronously, while
     * the start call runs on a new thread so the caller is not blocked; streaming is set on that
     * thread.
     */
    public void startStream(final Surface surface) {
        casClient.startJniRecv();
        casClient.setSurface(surface);
        new Thread(new Runnable() {
            @Override
            public void run() {
                streaming = true;
                casClient.start(restarted);
            }
        }).start();
    }

    /**
     * 多点触控
     */
    public boolean sendTouch(int index, int action, int x, int y, int press) {
        // Rotates and scales a surface-relative point into portrait stream coordinates based on
        // the requested orientation. Example in landscape, with deviceWidth 1080 after the swap
        // and a scale of 1.5: the point (960, 540) gives touchX = (1080 - 540) / 1.5 = 360 and
        // touchY = 960 / 1.5 = 640, the middle of a 720x1280 stream.
        int rotation = getRequestedOrientation();
        int touchX;
        int touchY;

        switch (rotation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                touchX = (int) ((scaleInfo.deviceWidth - y) / scaleInfo.scaleX);
                touchY = (int) ((x) / scaleInfo.scaleY);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                touchX = (int) (y / scaleInfo.scaleX);
                touchY = (int) ((scaleInfo.deviceHeight - x) / scaleInfo.scaleY);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                touchX = (int) (x / scaleInfo.scaleX);
                touchY = (int) ((y) / scaleInfo.scaleY);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                touchX = (int) ((scaleInfo.deviceWidth - x) / scaleInfo.scaleX);
                touchY = (int) ((scaleInfo.deviceHeight - y) / scaleInfo.scaleY);
                break;

            default:
                Logger.e(TAG, "sendTouchEvent----(" + rotation + ")----Not supported.");
                touchX = 0;
                touchY = 0;

        }

        // Builds a microsecond stamp from wall-clock milliseconds plus the sub-millisecond part of
        // nanoTime (nanos mod 1,000,000, divided by 1000); it is only logged.
        long micros = System.currentTimeMillis() * 1000;
        long nanos = System.nanoTime();
        Long currentTime = micros + (nanos - nanos / 1000000 * 1000000) / 1000;
        touchCount++;
        // A move that lands on or beyond an edge of the stream, for example touchX = 720 when the
        // width is 720, is sent as a cancel. Down and up events are never altered.
        if (action == MotionEvent.ACTION_MOVE) {
            if (touchX <= 0 || touchY <= 0 || touchX >= streamWidth || touchY >= streamHeight) {
                action = MotionEvent.ACTION_CANCEL;
            }
        }
        Logger.d(TAG, "sendTouchEvent (" + touchX + "," + touchY + "," + press + ") current time = " + currentTime + " touchIndex:" + touchCount);
        boolean result = casClient.sendTouchEvent(index, action, touchX, touchY, press);
        if (!result) {
            Logger.e(TAG, "Touch Event Not Sent!");
        }

        return result;
    }

    /**
     * Sends only the pointer that changed in this event. Pressure is divided by the scale, so 1/80
     * multiplies it by 80, turning 0.5 into 40.
     */
    public boolean sendMotionEvent(MotionEvent event, double pressureScale) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        x = mapTouchX(x);
        y = mapTouchY(y);
        int press = (int) (event.getPressure(event.getActionIndex()) / pressureScale);
        return sendTouch(id, action, x, y, press);
    }

    /**
     * A reference is cleared only when its dialog was showing; a created but hidden dialog keeps
     * its reference.
     */
    public void dismissAllDialogs() {
        Logger.i(TAG, "dismiss all dialogs.");

        if (null != uiLevelDialog) {
            if (uiLevelDialog.isShowing()) {
                uiLevelDialog.dismiss();
                uiLevelDialog = null;
            }
        }

        if (null != connectFailDialog) {
            if (connectFailDialog.isShowing()) {
                connectFailDialog.dismiss();
                connectFailDialog = null;
            }
        }

        if (null != startFailDialog) {
            if (startFailDialog.isShowing()) {
                startFailDialog.dismiss();
                startFailDialog = null;
            }
        }

        if (null != startAuthFailDialog) {
            if (startAuthFailDialog.isShowing()) {
                startAuthFailDialog.dismiss();
                startAuthFailDialog = null;
            }
        }

        if (null != this.sendCmdInvalidDialog) {
            if (this.sendCmdInvalidDialog.isShowing()) {
                this.sendCmdInvalidDialog.dismiss();
                this.sendCmdInvalidDialog = null;
            }
        }

        if (null != reconnectFailDialog) {
            if (reconnectFailDialog.isShowing()) {
                reconnectFailDialog.dismiss();
                reconnectFailDialog = null;
            }
        }

        if (null != weakNetworkDialog) {
            if (weakNetworkDialog.isShowing()) {
                weakNetworkDialog.dismiss();
                weakNetworkDialog = null;
            }
        }

        if (null != playTimeoutDialog) {
            if (playTimeoutDialog.isShowing()) {
                playTimeoutDialog.dismiss();
                playTimeoutDialog = null;
            }
        }

        if (null != noTouchTimeoutDialog) {
            if (noTouchTimeoutDialog.isShowing()) {
                noTouchTimeoutDialog.dismiss();
                noTouchTimeoutDialog = null;
            }
        }
    }

    // reconnect failed dialog
    public void showReconnectFailDialog() {
        // Shown after more than three failed reconnect attempts, or for state codes 2560 and
        // 65535.
        Logger.i(TAG, "cannot reconnect dialog....");

        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_game_reconnect_server_fail_tip_message);
        builder.setPositiveButton(R.string.cas_game_confirm_tip_message, clickEvent);
        reconnectFailDialog = builder.create();
        reconnectFailDialog.setCanceledOnTouchOutside(false);
        reconnectFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                stopCloudGame();
            }
        });

        if (!isFinishing()) {
            reconnectFailDialog.show();
        }
    }

    /**
     * Its button uses the quit text. Shown for state 3584 in the foreground, or from onResume once
     * the play timeout has occurred.
     */
    public void showPlayTimeoutDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_game_play_timeout_tip_message);
        builder.setPositiveButton(R.string.cas_game_quit_tip_message, clickEvent);
        playTimeoutDialog = builder.create();
        playTimeoutDialog.setCanceledOnTouchOutside(false);
        playTimeoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                stopCloudGame();
            }
        });

        if (!isFinishing()) {
            playTimeoutDialog.show();
        }
    }

    public void showNoTouchTimeoutDialog() {
        Logger.i(TAG, "no touch timeout dialog....");

        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_notouch_timeout_tip_message);
        builder.setPositiveButton(R.string.cas_game_confirm_tip_message, clickEvent);
        noTouchTimeoutDialog = builder.create();
        noTouchTimeoutDialog.setCanceledOnTouchOutside(false);
        noTouchTimeoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                stopCloudGame();
            }
        });
        if (!isFinishing()) {
            noTouchTimeoutDialog.show();
        }
    }

    /**
     * Does nothing if the exit dialog is already showing. Unlike the notice dialogs it can be
     * cancelled, and only the exit button ends the session, while the other button just closes it.
     * The content view is drawn at 70% opacity.
     */
    public void showUiLevelDialog() {
        if (uiLevelDialog != null && uiLevelDialog.isShowing()) {
            return;
        }
        View uiLevelView = View.inflate(this, R.layout.cas_set_ui_level, null);
        uiLevelView.setAlpha(0.7f);
        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_quit_app_tip_message);
        builder.setCustomView(uiLevelView);
        builder.setNegativeButton("取消", clickEvent);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Logger.i(TAG, "showUiLevelDialog stopCloudGame");
                stopCloudGame();
            }
        });
        uiLevelDialog = builder.create();
        uiLevelDialog.setCancelable(true);
        if (!isFinishing()) {
            uiLevelDialog.show();
        }
    }

    /**
     * Shown by surfaceChanged when there is no active connected network, in place of starting the
     * stream.
     */
    public void showWeakNetworkDialog() {
        Logger.i(TAG, "weak network dialog....");

        DialogBuilder builder = new DialogBuilder(this);
        EmptyClickListener clickEvent = new EmptyClickListener();
        builder.setTitle(R.string.cas_game_tip);
        builder.setMessage(R.string.cas_game_weak_network_tip_message);
        builder.setPositiveButton(R.string.cas_game_quit_tip_message, clickEvent);
        weakNetworkDialog = builder.create();
        weakNetworkDialog.setCanceledOnTouchOutside(false);
        weakNetworkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                stopCloudGame();
            }
        });
        if (!isFinishing()) {
            weakNetworkDialog.show();
        }
    }

    /**
     * Keeps at most one poll loop. Every second it posts checkConnection to the main thread. The
     * stop flag is checked again after the sleep, so a stop requested during the sleep skips the
     * final check.
     */
    public void startUiRefresh() {
        if (!uiRefreshIdle) {
            return;
        }
        uiRefreshStop = false;
        uiRefreshIdle = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!uiRefreshStop) {
                    SystemClock.sleep(1000L);
                    if (uiRefreshStop) {
                        break;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkConnection();
                        }
                    });
                }
                uiRefreshIdle = true;
            }
        }).start();
    }

    public void stopUiRefresh() {
        uiRefreshStop = true;
    }

    /**
     * Runs on the main thread through message 103. Most failure codes stop the poll, stop
     * receiving and stop the client before showing their dialog. 3072, 2048 and 5120 start the
     * info refresh, and 4096 ends the session directly.
     */
    private void processStateChange(int stateCmd) {
        Logger.i(TAG, "processStateChangeMsg code = " + stateCmd);
        switch (stateCmd) {
            case 770:
                showSendCmdInvalidDialog();
                break;
            case 769:
                showConnectFailDialog();
                break;
            case 2305:
            case 2306:
            case 2307:
            case 2308:
                uiRefreshStop = true;
                casClient.stopJniRecv();
                casClient.stop(false);
                showStartFailDialog();
                break;
            case 1537:
            case 1538:
            case 1539:
            case 1540:
            case 1541:
            case 1542:
                uiRefreshStop = true;
                casClient.stopJniRecv();
                casClient.stop(false);
                showStartAuthFailDialog();
                break;
            case 2560:
                casClient.stopJniRecv();
                casClient.stop(false);
                showReconnectFailDialog();
                break;
            case 3584:
                uiRefreshStop = true;
                casClient.stopJniRecv();
                casClient.stop(false);
                trailTimeout = true;
                // In the background, the dialog is held back; trailTimeout makes onResume post it
                // when the user returns.
                if (inBackground == false) {
                    Logger.i(TAG, "avtivity running foreground");
                    showPlayTimeoutDialog();
                } else {
                    Logger.i(TAG, "avtivity running background");
                }
                break;
            case 3840:
                uiRefreshStop = true;
                casClient.stopJniRecv();
                casClient.stop(false);
                showNoTouchTimeoutDialog();
                break;
            case 3072:
                Logger.i(TAG, "mIsStartGameTaskRunning = " + startTaskRunning);

                // A running refresh thread is left alone. Otherwise streaming is forced on and
                // uiRefreshIdle is reset, so startUiRefresh can start a poll loop even if the flag
                // had been left false.
                if (startTaskRunning) {
                    return;
                }
                streaming = true;
                uiRefreshIdle = true;
                startInfoRefresh();
                break;
            case 4096:
                stopCloudGame();
                break;
            case 2048:
                lagText.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                // Setting the flag to the opposite of the wanted state and then toggling leaves
                // the overlay visible when debugEnable is positive and hidden otherwise.
                infoVisible = debugEnable > 0 ? false : true;
                toggleInfoVisibility();
                toggleLagVisibility();
                startInfoRefresh();
                break;
            case 5120:
                startInfoRefresh();
                break;

            case 65535:
                uiRefreshStop = true;
                casClient.stopJniRecv();
                casClient.stop(false);
                showReconnectFailDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the overlay keeps its layout space when hidden.
     */
    public void toggleInfoVisibility() {
        infoVisible = !infoVisible;
        int state = infoVisible ? View.VISIBLE : View.INVISIBLE;
        rateText.setVisibility(state);
        serverIdText.setVisibility(state);
        phoneIdText.setVisibility(state);
        sysTimeText.setVisibility(state);
    }

    public void showQualityPopup() {
        // 图片设置弹窗
        LayoutInflater inflater = LayoutInflater.from(this);
        // The metrics are refreshed on every open because the screen may have rotated since the
        // last time.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        View contentView = inflater.inflate(R.layout.cas_image_quality, null);
        initQualityViews(contentView);

        // 设置popupWindow
        if (isLandscape()) {
            // In landscape, the popup is a fifth of the width and the full height; in portrait, a
            // third of the width and half the height.
            qualityPopup = new PopupWindow(contentView, displayMetrics.widthPixels / 5, displayMetrics.heightPixels);
        } else {
            qualityPopup = new PopupWindow(contentView, displayMetrics.widthPixels / 3, displayMetrics.heightPixels / 2);
        }
        qualityPopup.setFocusable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        qualityPopup.setBackgroundDrawable(new BitmapDrawable());
        qualityPopup.setOutsideTouchable(true);

        // The current quality is highlighted before the listener is attached; highlighting only
        // recolours text, so the listener is not triggered.
        highlightQuality(QualityManager.getInstance().getQuality());
        qualityGroup.setOnCheckedChangeListener(qualityChangeListener);
        qualityPopup.showAtLocation(surfaceView, Gravity.LEFT, 0, 0);
    }

    /**
     * Only 720, 540, 480 and 0 have a button here; any other rate, such as 1080, leaves every
     * colour unchanged.
     */
    private void highlightQuality(int rate) {
        RadioButton button;
        switch (rate) {
            case 720:
                button = button720p;
                break;
            case 540:
                button = button540p;
                break;
            case 480:
                button = button480p;
                break;
            case 0:
                button = buttonAuto;
                break;
            default:
                return;
        }

        button.setTextColor(getResources().getColor(R.color.cas_colorAccent));
    }

    private void unhighlightQuality(int rate) {
        RadioButton button;
        switch (rate) {
            case 720:
                button = button720p;
                break;
            case 540:
                button = button540p;
                break;
            case 480:
                button = button480p;
                break;
            case 0:
                button = buttonAuto;
                break;
            default:
                return;
        }

        button.setTextColor(getResources().getColor(R.color.cas_white));
    }

    private void updateLag(int lag) {
        String lagStr = String.valueOf(lag);
        // Values above 500 or at most 0 are shown as a star. The colour follows separate
        // thresholds: 250 shows "LAG: 250 ms" in yellow, 150 in green, and 600 shows "LAG: * ms"
        // in red.
        if (lag > 500 || lag <= 0) {
            lagStr = "*";
        }
        lagStr = "LAG: " + lagStr + " ms";

        int color;
        if (lag > 300) {
            color = Color.RED;
        } else if (lag > 200) {
            color = Color.YELLOW;
        } else if (lag > 0) {
            color = Color.GREEN;
        } else {
            color = Color.RED;
        }

        lagText.setTextColor(color);
        lagText.setText(lagStr);
    }

    public void toggleLagVisibility() {
        lagVisible = !lagVisible;
        int state = lagVisible ? View.VISIBLE : View.INVISIBLE;
        lagText.setVisibility(state);
    }

    /**
     * The client starts with no remote interface until onServiceConnected supplies one.
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    private void bindCasService(){
        casClient = new CasClient();
        casClient.setRemoteService(null);
        Intent intent = new Intent(this.getApplicationContext(), CASService.class);
        if (!bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            Logger.e(TAG, "bindService service failed");
        } else {
            serviceBound = true;
        }
    }


    /**
     * The order matters: full-screen setup before super.onCreate and setContentView; the intent
     * read before setOrientation and loadImage use its values; surfaceLock before bindCasService;
     * and the surface callbacks last, once every field they read is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cas_activity_fullscreen);

        keepScreenOn(this,true);
        readIntentData();

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        rateText = (TextView) findViewById(R.id.textRate);
        serverIdText = (TextView) findViewById(R.id.serverId);
        phoneIdText = (TextView) findViewById(R.id.phoneId);
        sysTimeText = (TextView) findViewById(R.id.sysTime);
        lagText = (TextView) findViewById(R.id.lag);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在尝试重新连接，请稍后");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        loadingView = (ImageView) findViewById(R.id.loadingView);
        customViewContainer = (FrameLayout) findViewById(R.id.frame_layout);

        // configOrientation is read as a Surface rotation value; a missing extra reads as 0, which
        // requests portrait.
        setOrientation(configOrientation);

        // 捕获surfaceView改变事件
        surfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Logger.i("onLayoutChange", String.format("{%d %d %d %d}, {%d %d %d %d}",
                        left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

                int width = right - left;
                int height = bottom - top;

                // Stores the view's bounds for touch clamping and recomputes the scale from its
                // size, so touches map correctly after rotation or a fit-mode resize.
                surfaceLeft = left;
                surfaceTop = top;
                surfaceRight = surfaceLeft + width;
                surfaceBottom = surfaceTop + height;

                updateScale(width, height, false);
            }
        });

        // Debug info, 获取键盘的高度，方便开发者使用
        Rect rect = new Rect();
        // Only logs the visible frame and the view's position for debugging; nothing else reads
        // these values.
        surfaceView.getWindowVisibleDisplayFrame(rect);
        Logger.e("[IME__]", "onGlobalLayout, Surface view: " + rect.toShortString());
        Logger.e("[IME__]", "surface view top: " + surfaceView.getTop());
        Logger.e("[IME__]", "surface view bottom: " + surfaceView.getBottom());

        // Log the app's storage directories
        File localFileDir = this.getFilesDir();
        Logger.i(TAG, "getCacheDir " + this.getCacheDir().toString());
        // getExternalCacheDir can return null when shared storage is unavailable, and
        // requireNonNull then throws from onCreate.
        Logger.i(TAG, "getExternalCacheDir " + Objects.requireNonNull(this.getExternalCacheDir()).toString());
        Logger.i(TAG, "getFilesDir " + localFileDir.toString());

        // 隐藏交互信息
        infoVisible = false;
        lagVisible = true;

        // Must be created before bindCasService, because the connection callback synchronizes on
        // it.
        surfaceLock = new Object();
        loadImage(loadingView, loadingImagePath);
        addCustomView(customViewContainer, customViewName);

        sInstance = this;
        bindCasService();
        setupSurface(surfaceView);
    }

    /**
     * Cancelling the background timer first keeps it from calling stopCloudGame on a destroyed
     * activity. The service is unbound after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy");
        cancelBackgroundTimer();
        keepScreenOn(this,false);
        super.onDestroy();
        unbindCasService();
    }

    /**
     * Back opens the exit dialog instead of leaving. App-switch and home key events are consumed,
     * and every other key falls through to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showUiLevelDialog();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On leaving the foreground, the shutdown timer starts, any reconnect chain is cancelled, the
     * client is paused and inBackground is set.
     */
    @Override
    public void onPause() {
        Logger.i(TAG, "onPause");
        startBackgroundTimer();
        cancelReconnectTimer();
        super.onPause();
        casClient.pause();
        inBackground = true;
    }

    /**
     * Marks that the activity came back from the stopped state, so the next startStream passes
     * true to casClient.start.
     */
    @Override
    public void onRestart() {
        Logger.i(TAG, "onRestart");
        super.onRestart();
        restarted = true;
    }

    /**
     * The shutdown timer is cancelled before anything else. After a play timeout, the dialog is
     * posted instead of resuming the client.
     */
    @Override
    public void onResume() {
        Logger.i(TAG, "onResume");
        cancelBackgroundTimer();

        inBackground = false;

        super.onResume();

        // start play timeout
        if (trailTimeout == true) {
            Logger.i(TAG, "trail play timeout");
            Message msg = new Message();
            msg.what = 104;
            messageHandler.sendMessage(msg);
        } else {
            casClient.resume();
        }
    }

    /**
     * The floating button exists only when ctrlBtnEnable is 1. Its events update the magnet touch
     * area, and tapping it opens the quality popup.
     */
    @Override
    public void onStart() {
        Logger.i(TAG, "onStart");
        super.onStart();
        if (ctrlBtnEnable == 1) {
            MagnetManager.getInstance().attach(this);
            // 初始化MagnetManager
            MagnetManager.getInstance().init(this);
            if (MagnetManager.getInstance().getView() != null) {
                MagnetManager.getInstance().getView().setbg(R.mipmap.circle);
                MagnetManager.getInstance().getView().setMagnetViewListener(new MagnetListener());
                MagnetManager.getInstance().getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQualityPopup();
                    }
                });
            }
        }
    }

    /**
     * Detaches the magnet manager whether or not it was attached in onStart.
     */
    @Override
    public void onStop() {
        Logger.i(TAG, "onStop");
        super.onStop();
        MagnetManager.getInstance().detach(this);
    }

    /**
     * The result is the return value of the last send. ACTION_UP resets the magnet touch area and
     * then deliberately falls through, sending the up event like the pointer and cancel cases.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        final double pressureScale = 1.0 / 80;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                result = sendMotionEvent(event, pressureScale);
                break;
            case MotionEvent.ACTION_MOVE:
                int hsize = event.getHistorySize();
                int pointerCount = event.getPointerCount();
                // Batched samples are replayed oldest first for each pointer, then the current
                // positions are sent, so the remote side sees the whole path of each move.
                for (int i = 0; i < hsize; i++) {
                    for (int j = 0; j < pointerCount; j++) {
                        int id = event.getPointerId(j);
                        int x = (int) event.getHistoricalX(j, i);
                        int y = (int) event.getHistoricalY(j, i);
                        x = mapTouchX(x);
                        y = mapTouchY(y);
                        int press = (int) (event.getHistoricalPressure(j, i) / pressureScale);
                        result = sendTouch(id, action, x, y, press);
                    }
                }

                pointerCount = event.getPointerCount();
                for (int j = 0; j < pointerCount; j++) {
                    int id = event.getPointerId(j);
                    int x = (int) event.getX(j);
                    int y = (int) event.getY(j);
                    x = mapTouchX(x);
                    y = mapTouchY(y);
                    int press = (int) (event.getPressure(j) / pressureScale);
                    result = sendTouch(id, action, x, y, press);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (ctrlBtnEnable == 1) {
                    MagnetManager.getInstance().getTouchArea().reset();
                }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                result = sendMotionEvent(event, pressureScale);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * / 判断是否存在网络连接
     *
     * @param context 上下文
     * @return 是否网络连接标识
     */
    public static boolean isNetworkConnected(Context context) {
        // A null network info, meaning no default network, counts as not connected.
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Clamps x to the surface's horizontal bounds, then makes it relative to the left edge. With
     * bounds 100 to 820, x = 50 becomes 0 and x = 900 becomes 720.
     */
    private int mapTouchX(int x) {
        if (x >= surfaceLeft && x <= surfaceRight) {
            Logger.d(TAG, "touch X position in surfaceview area");
        } else {
            x = x < surfaceLeft ? surfaceLeft : surfaceRight;
        }
        x -= surfaceLeft;
        return x;
    }

    /**
     * Same clamp-and-shift as mapTouchX, applied to the surface's vertical bounds.
     */
    private int mapTouchY(int y) {
        if (y >= surfaceTop && y <= surfaceBottom) {
            Logger.d(TAG, "touch Y position in surfaceview area");
        } else {
            y = y < surfaceTop ? surfaceTop : surfaceBottom;
        }
        y -= surfaceTop;
        return y;
    }

    /**
     * These defaults apply until the first layout change calls updateScale. Both scales start at
     * 1.0, so a touch before that is passed through unscaled. vmWidth and vmHeight are only
     * logged.
     */
    private class ScaleInfo {
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        int deviceWidth = 1080;
        int deviceHeight = 1920;
        int vmWidth = 720;
        int vmHeight = 1280;
    }

    /**
     * 动态设置argument参数
     */
    @SuppressWarnings("unused")
    public class ActivityBridge {
        /**
         * The bridge is an inner class, so it is created from an activity instance, and each
         * method delegates to that activity's private methods.
         */
        public ActivityBridge() {
        }

        public int sendData(byte[] value) {
            return sendCustomData(value);
        }
        public void stop(){
            stopCloudGame();
        }
        public void setResolution(CloudAppManager.CasDisplayResolution resolution){
            applyResolution(resolution);
        }
    }

    /**
     * Loads the class by name and calls its public constructor that takes a Context. Any
     * reflection failure is printed and the method returns false. The class must be a View,
     * because the result is cast to View without a check.
     */
    private boolean addCustomView(final ViewGroup parent, final String classFullName) {
        View view = null;

        if (classFullName == null || classFullName.length() == 0) {
            Logger.d(TAG, "setCustomView failed, view name null");
            return false;
        }

        try {
            Class<?> viewClass = Class.forName(classFullName);
            if (viewClass != null) {
                Constructor<?> c = viewClass.getConstructor(Context.class);
                if (c != null) {
                    view = (View) c.newInstance(this);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (view == null) {
            Logger.d(TAG, "custom view create failed...");
            return false;
        }

        Logger.d(TAG, "custom view create success...");
        // The view is added with the parent's default layout params, as the last child of the
        // container.
        parent.addView(view);
        return true;
    }

    /**
     * Static, so it holds no reference to the activity. On each event, the magnet touch area takes
     * the event's rectangle and becomes active; onTouchEvent resets it on ACTION_UP.
     */
    public static class MagnetListener implements MagnetViewListener {
        @Override
        public void onMagnetEvent(MagnetEvent event) {
            // 收到事件后更新当前浮窗的位置（和大小）
            MagnetManager.getInstance().getTouchArea().setRect(event.getmRect());
            MagnetManager.getInstance().getTouchArea().setActive(true);
        }
    }

}
