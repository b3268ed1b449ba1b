package com.fenriza.englishtranslates.BaiduTranslate;

import com.fenriza.englishtranslates.translate.FileUtil;
import com.fenriza.englishtranslates.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The general text translation API: GET {host}/api/trans/vip/translate.
 */
public class TransApi {
    private final String appid;
    private final String securityKey;

    public TransApi(String appid, String securityKey) {
        this.appid = appid;
        this.securityKey = securityKey;
    }

    /**
     * The translation API's host, read at every call from the system property "translate.host".
     */
    public static String host() {
        return System.getProperty("translate.host", "https://fanyi-api.baidu.com");
    }

    /**
     * Returns the answer's JSON, or null when the server can't be reached or answers no JSON.
     */
    public JSONObject getTransResult(String query, String from, String to) throws UnsupportedEncodingException {
        // The same salt goes into the sign and the URL; reading the clock twice could give two
        // different values.
        String salt = String.valueOf(System.currentTimeMillis());
        // sign = MD5(appid + q + salt + key) of the UTF-8 bytes, as lower-case hex
        String sign = FileUtil.md5(appid + query + salt + securityKey).toLowerCase();
        // The sign covers the raw query, while the URL carries it percent-encoded as UTF-8; salt
        // and sign are only digits and hex, so they are left unencoded.
        String url = host() + "/api/trans/vip/translate"
                + "?q=" + URLEncoder.encode(query, "UTF-8")
                + "&from=" + URLEncoder.encode(from, "UTF-8")
                + "&to=" + URLEncoder.encode(to, "UTF-8")
                + "&appid=" + URLEncoder.encode(appid, "UTF-8")
                + "&salt=" + salt
                + "&sign=" + sign;
        try {
            // readAll closes the stream. An unreachable server or a body that is no JSON object
            // both give null, so callers must check.
            return new JSONObject(HttpUtil.readAll(new URL(url).openStream()));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
