/*
 * Holds one picture translation's settings: credentials fixed at construction, and the rest set
 * through lang, pic, erase and paste. PicTranslate reads from, to, picPath, erase and paste
 * straight from the package fields, so lang and pic must be called first; erase and paste stay 0
 * if never set.
 */
package com.fenriza.englishtranslates.translate;

/**
 * What one picture translation request sends: credentials, languages, the picture and the
 * erase/paste options.
 */
public class Config {
    private final String appId;
    private final String secretKey;
    String from;
    String to;
    String picPath;
    int erase;
    int paste;

    public Config(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public void lang(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void pic(String picPath) {
        this.picPath = picPath;
    }

    public void erase(int erase) {
        this.erase = erase;
    }

    public void paste(int paste) {
        this.paste = paste;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
