/*
 * Sends the input text to a translation HTTP API and shows the reply. onCreate wires the button
 * and can pre-fill the input and translate at once from Intent extras, as MainActivity does after
 * OCR. translate signs a GET request and runs it on a new thread. It parses the reply with Gson
 * into TransResult and posts the joined dst lines back through runOnUiThread; any failure ends in
 * a toast.
 */
package com.fenriro.mytranslate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Text translation through the Baidu general translation API: text with Chinese goes to English,
 * other text to Chinese.
 */
public class FanYiActivity extends FragmentActivity {
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_TRANSLATE = "translate";
    /**
     * The fanyi.host system property can override the host; without it the public API host is
     * used.
     */
    private static final String HOST = System.getProperty("fanyi.host", "api.fanyi.baidu.com");
    private static final String APP_ID = "YOUR_BAIDU_FANYI_APP_ID";
    private static final String SECRET_KEY = "YOUR_BAIDU_FANYI_SECRET_KEY";
    /**
     * Matches one character in the range U+4E00 to U+9FA5, and one match is enough to choose
     * English as the target.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private EditText et_input;
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_yi);
        et_input = findViewById(R.id.et_input);
        tv_result = findViewById(R.id.tv_result);
        Button btn_translate = findViewById(R.id.btn_translate);
        btn_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate();
            }
        });
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (text != null) {
            et_input.setText(text);
            if (getIntent().getBooleanExtra(EXTRA_TRANSLATE, false)) {
                translate();
            }
        }
    }

    private void translate() {
        final String q = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(q)) {
            Toast.makeText(this, "请输入要翻译的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        String salt = String.valueOf(System.currentTimeMillis());
        // sign is the MD5 hex of appid, q, salt and key joined with no separators, over the same
        // trimmed q that is sent. Example: q "你好" has a Chinese character, so to=en; q "hello" has
        // none, so to=zh.
        HttpUrl url = HttpUrl.get("http://" + HOST + "/api/trans/vip/translate").newBuilder()
                .addQueryParameter("q", q)
                .addQueryParameter("from", "auto")
                .addQueryParameter("to", CHINESE.matcher(q).find() ? "en" : "zh")
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("salt", salt)
                .addQueryParameter("sign", md5(APP_ID + q + salt + SECRET_KEY))
                .build();
        // A new client with 5-second connect and read timeouts is built for each call; the Call is
        // only created here, because execute blocks and must run on the worker thread.
        final okhttp3.Call call = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(url).build());
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    // A null body or malformed JSON throws a RuntimeException, which the catch
                    // below takes, leaving result null.
                    TransResult o = new Gson().fromJson(call.execute().body().string(), TransResult.class);
                    if (o != null && o.trans_result != null) {
                        StringBuilder sb = new StringBuilder();
                        for (TransResult.Trans trans : o.trans_result) {
                            sb.append(trans.dst).append("\n");
                        }
                        // Each segment's dst goes on its own line, and trim drops the last
                        // newline, so segments "a" and "b" give "a\nb".
                        result = sb.toString().trim();
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                final String text = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            Toast.makeText(FanYiActivity.this, "翻译失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            tv_result.setText(text);
                        }
                    }
                });
            }
        }.start();
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as unsigned, and %032x pads back lost
            // leading zeros, so the hex is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static class TransResult {
        List<Trans> trans_result;

        static class Trans {
            String dst;
        }
    }
}
