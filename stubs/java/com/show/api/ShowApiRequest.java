// Replacement for the ShowAPI SDK's ShowApiRequest: a real signed form POST. The Java system
// property "showapi.host" (host:port), when set, replaces the URL's host and port.
package com.show.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class ShowApiRequest {
    private final String url;
    private final String appId;
    private final String secret;
    private final Map<String, String> params = new TreeMap<>();

    public ShowApiRequest(String url, String appId, String secret) {
        this.url = url;
        this.appId = appId;
        this.secret = secret;
    }

    public ShowApiRequest addTextPara(String name, String value) {
        params.put(name, value);
        return this;
    }

    /** Sends the form and returns the reply body; on failure, an error reply in ShowAPI's shape. */
    public String post() {
        try {
            Map<String, String> form = new TreeMap<>(params);
            form.put("showapi_appid", appId);
            form.put("showapi_timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            StringBuilder signText = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                signText.append(e.getKey()).append(e.getValue());
            }
            form.put("showapi_sign", md5(signText.append(secret).toString()));
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }

            URL u = new URL(url);
            String host = System.getProperty("showapi.host");
            if (host != null && !host.isEmpty()) {
                u = new URL(u.getProtocol() + "://" + host + u.getFile());
            }
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            conn.disconnect();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return "{\"showapi_res_code\":-1,\"showapi_res_error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
