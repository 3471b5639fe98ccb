/*
 * Shows one English sentence with its Chinese translation fetched from a remote quote service,
 * reads the English aloud through a speech synthesizer, and copies both texts to the clipboard.
 * onCreate binds the views, loads credentials from Auth, wires the refresh, speak and copy
 * buttons, starts the first fetch and then initializes the synthesizer. Speaker, speed and pitch
 * come from the "speak" preferences. getText works on a worker thread and hands results back
 * through mHandler. speak reads whatever the English view shows, so it needs a fetch to have
 * filled the view first.
 */
package com.fenriro.mytranslate;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.galtefen.basemoudle.adutil.manager.BannerManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.show.api.ShowApiRequest;
import com.umeng.analytics.MobclickAgent;
import com.fenriro.mytranslate.control.InitConfig;
import com.fenriro.mytranslate.listener.UiMessageListener;
import com.fenriro.mytranslate.pojo.EnglishTextPoJo;
import com.fenriro.mytranslate.util.Auth;
import com.fenriro.mytranslate.util.AutoCheck;
import com.fenriro.mytranslate.util.IOfflineResourceConst;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EnglishTextActivity extends Activity implements UnifiedBannerADListener {

    private static final String TAG = "EnglishTextActivity";
    private TextView chinese, english;
    private FloatingActionButton refresh;
    private FloatingActionButton copy_english;
    protected String appId;
    protected String appKey;
    protected String secretKey;
    protected String sn;
    /**
     * Holds the text most recently handed to the synthesizer by speak; it is overwritten on every
     * tap.
     */
    private String TEXT = "";
    /**
     * Directory of the offline model files, which are consulted only when the mode counts as mix
     * in initTTs.
     */
    private static final String TEMP_DIR = "/sdcard/baiduTTS";
    private static final String TEXT_FILENAME = TEMP_DIR + "/" + "bd_etts_text.dat";
    // 合成的音频数据模型的保存路径
    private static final String MODEL_FILENAME = TEMP_DIR + "/"
            + "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    protected SpeechSynthesizer mSpeechSynthesizer;
    protected Handler mainHandler;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    ViewGroup bannerContainer;
    UnifiedBannerView bv;
    String posId;
    /**
     * Decides in initTTs whether offline resources are checked and passed on; ONLINE skips both
     * unless it equals the default offline mode constant.
     */
    private TtsMode ttsMode = TtsMode.ONLINE;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_english_text);
        appId = Auth.getInstance(this).getAppId();
        appKey = Auth.getInstance(this).getAppKey();
        secretKey = Auth.getInstance(this).getSecretKey();
        sn = Auth.getInstance(this).getSn();
        chinese = findViewById(R.id.chinese);
        english = findViewById(R.id.english);
        bannerContainer = findViewById(R.id.bannerContainer);
        refresh = findViewById(R.id.refresh);
        copy_english = findViewById(R.id.copy_english);
        // Both handles point at the same "speak" preference file, which initTTs reads for speaker,
        // speed and pitch.
        editor = getSharedPreferences("speak", MODE_PRIVATE).edit();
        pref = getSharedPreferences("speak", MODE_PRIVATE);
        // The fetch runs asynchronously, so the views may still be empty when initTTs runs and
        // when the user first taps speak.
        getText();//获取文本
        refresh();//刷新文本
        // Must run before initTTs, because it creates mainHandler, which initTTs hands to
        // UiMessageListener; in the reverse order the listener would receive null.
        speak_result_Method();//播放
        initTTs();//初始化
        //复制英文
        copy_english();
        BannerManager.showAD(this,bannerContainer);
    }

    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent can time each visible session of this screen.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The synthesizer is a singleton that holds this activity and its listener until released.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
        }
        super.onDestroy();
    }


    /**
     * The copied text has the form "中文:\n<chinese>\n英文:\n<english>", built from the current view
     * contents even if they are still empty.
     */
    private void copy_english() {
        copy_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label","中文:"+"\n"+chinese.getText().toString()+"\n"+"英文:"+"\n"+english.getText().toString()));
                Toasty.success(EnglishTextActivity.this,"复制成功",
                        Toasty.LENGTH_SHORT,true).show();
            }
        });
    }

    /**
     * Each tap starts a separate fetch thread, so with quick taps whichever reply is posted last
     * ends up on screen.
     */
    private void refresh() {
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getText();
            }
        });
    }

    String appid = "YOUR_SHOWAPI_APP_ID";
    String secret = "YOUR_SHOWAPI_SECRET";
    protected Handler mHandler = new Handler();

    /**
     * Runs the network request on a worker thread, because Android forbids network access on the
     * main thread. The views are then updated through mHandler, which was created on the main
     * thread. Only the first item is used, and count is set to "1". An error reply, an empty
     * data list, or a response that does not parse leaves the views unchanged.
     */
    private void getText() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String res = new ShowApiRequest("http://route.showapi.com/1211-1", appid, secret)
                            .addTextPara("count", "1")
                            .post();
                    System.out.println(res);//打印返回结果
                    Gson gson = new Gson();
                    final EnglishTextPoJo textPoJo = gson.fromJson(res, EnglishTextPoJo.class);
                    //输出英文和中文
                    Log.e(TAG, textPoJo.getShowapi_res_body().getData().get(0).getEnglish());
                    Log.e(TAG, textPoJo.getShowapi_res_body().getData().get(0).getChinese());
                    //线程回到主线程
                    mHandler.post(new Thread(){

                        @Override
                        public void run() {
                            chinese.setText(textPoJo.getShowapi_res_body().getData().get(0).getChinese());
                            english.setText(textPoJo.getShowapi_res_body().getData().get(0).getEnglish());
                        }
                    });
                } catch (RuntimeException e) {
                    // An error reply, an empty data list or a response that does not parse leaves
                    // the views as they are.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void speak_result_Method() {
        FloatingActionButton speak = findViewById(R.id.speak);
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speak();
            }
        });
        // Created on the main thread during onCreate, so messages that the synthesizer listener
        // sends through it are handled there; the handler only reads msg.obj.
        mainHandler = new Handler() {
            @Override
            public void handleMessage( Message msg) {
                super.handleMessage(msg);

                Object obj = msg.obj;
            }

        };

    }

    private void initTTs() {
        // 打开日志
        LoggerProxy.printable(true);
        // True when the mode is MIX or the default offline mode; only then are the offline model
        // files required and configured.
        boolean isMix = false;
        // 设置初始化参数
        if (ttsMode.equals(TtsMode.MIX)
                || ttsMode.equals(IOfflineResourceConst.DEFAULT_OFFLINE_TTS_MODE)) {
            isMix = true;
        }
        if (isMix) {
            // If either model file is unreadable, the method returns before mSpeechSynthesizer is
            // assigned, so speak later returns early on null.
            boolean isSuccess = checkOfflineResources();
            if (!isSuccess) {
                Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> isSuccess   ");
                return;
            } else {
                Log.d("EnglishTextActivity", "离线资源存在并且可读, 目录：" + TEMP_DIR);
            }
        }

        UiMessageListener listener = new UiMessageListener(mainHandler);

        // 2 获取对象
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  " + "mSpeechSynthesizerggg " + " " + mSpeechSynthesizer);
        // 3 设置上下文
        mSpeechSynthesizer.setContext(this);


        // 4 设置listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);


        // 5 设置appId appKey
        int result = mSpeechSynthesizer.setAppId(appId);
        checkResult(result, "setAppId");


        result = mSpeechSynthesizer.setApiKey(appKey, secretKey);
        checkResult(result, "setApiKey");

        if (isMix) {
            // // 文本模型文件路径 (离线引擎使用)
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                    TEXT_FILENAME);
            // // 声学模型文件路径 (离线引擎使用)
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                    MODEL_FILENAME);

        }

        //播放信息设置

        String value = pref.getString("speak", "0");
        String speakSpeed = pref.getString("speakSpeed", "5");
        String speakIntonation = pref.getString("speakIntonation", "5");
        // 以下setParam 参数选填。不填写则默认值生效
        // 设置在线发声音人： 0 普通女声（默认） 1 普通男声 2 特别男声 3 情感男声<度逍遥> 4 情感儿童声<度丫丫>
        //设置音量 0-9
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, value);
        // Volume is fixed at "9" and is not read from preferences.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speakSpeed);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, speakIntonation);

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // The serial number is applied only when Auth returned a non-null value.
        if (sn != null) {
            mSpeechSynthesizer.setParam(IOfflineResourceConst.PARAM_SN_NAME, sn);
        }
        // Stays empty in online mode; in mix mode it repeats the two model paths for InitConfig.
        Map<String, String> params = new HashMap<>();
        // 离线资源文件
        if (isMix) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            // 声学模型文件路径 (离线引擎使用)
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                    MODEL_FILENAME);
        }


        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        AutoCheck autoCheck = AutoCheck.getInstance(getApplicationContext());
        // The check reports on what == 100 with the AutoCheck instance in msg.obj; its debug
        // message is read while synchronized on that instance.
        autoCheck.check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainDebugMessage();
                    }
                }
            }
        });
        // Called last so that the context, listener, keys and all parameters above are in place
        // before the engine starts.
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(result, "initTts");
    }


    /**
     * Returns false at the first path that cannot be read, which includes a file that does not
     * exist; true only if both are readable.
     */
    private boolean checkOfflineResources() {
        String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                return false;
            }
        }
        return true;
    }


    // 播放
    private void speak() {
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>>  " + mSpeechSynthesizer);
        if (mSpeechSynthesizer == null) {
            return;
        }
        // Reads the current view text, so what is spoken matches what is on screen after the
        // latest fetch reached the main thread.
        TEXT = this.english.getText().toString();
        if (TextUtils.isEmpty(TEXT)) {
            Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> " + "a" + " ");
            // An empty view means no fetch has succeeded yet, so the user is asked to refresh
            // instead.
            Toasty.info(this, "请刷新英文语录", Toasty.LENGTH_SHORT,true).show();
            return;
        }
        Log.e(">>>", ">>>>>>>>>>>>>>>>>>>>>>>>>> " + "b" + " ");
        Log.d("EnglishTextActivity", TEXT);
        int result = mSpeechSynthesizer.speak(TEXT);
        checkResult(result, "speak");
    }

    /**
     * Zero counts as success; any other code is only logged, for example -1 from setAppId is
     * logged as "error code :-1 method:setAppId".
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            Log.d("EnglishTextActivity","error code :" + result + " method:" + method);
        }
    }


    /**
     * Every ad callback below has an empty body, so ad events change nothing on this screen.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClicked() {

    }
}
