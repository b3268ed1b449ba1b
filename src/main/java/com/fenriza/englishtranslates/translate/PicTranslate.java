/*
 * Builds one picture translation request from a Config: the JPEG file plus text parameters and a
 * signature, posted with a shared client whose callback receives the answer.
 */
package com.fenriza.englishtranslates.translate;

import com.fenriza.englishtranslates.BaiduTranslate.TransApi;

import java.io.File;

/**
 * The picture translation request: POST {host}/api/trans/sdk/picture, the same host as TransApi.
 */
public class PicTranslate {
    private final HttpClient client = new HttpClient();
    private Config config;

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * setConfig must be called first; with no config the first field read throws.
     */
    public void trans(HttpStringCallback callback) {
        HttpParams params = new HttpParams();
        params.put("image", new File(config.picPath), "image/jpeg");
        params.put("from", config.from);
        params.put("to", config.to);
        params.put("appid", config.getAppId());
        params.put("salt", String.valueOf(System.currentTimeMillis()));
        params.put("cuid", "APICUID");
        params.put("mac", "mac");
        params.put("version", "3");
        params.put("paste", String.valueOf(config.paste));
        params.put("erase", String.valueOf(config.erase));
        // The signature is computed last, from the config and the params filled so far.
        params.put("sign", PicSigner.sign(config, params));
        client.post(TransApi.host() + "/api/trans/sdk/picture", params, callback);
    }
}
