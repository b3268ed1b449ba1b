/*
 * Builds the lower-case MD5 signature for an image request by concatenating app id, the image
 * file's MD5, salt, cuid, mac and secret key, then hashing that string. Null config or params
 * returns an empty string.
 */
package com.fenriza.englishtranslates.translate;

import java.util.Map;

class PicSigner {
    static String sign(Config config, HttpParams params) {
        if (config == null || params == null) {
            return "";
        }
        final Map<String, String> stringMap = params.getStringParams();
        final Map<String, HttpParams.FileWrapper> fileMap = params.getFileParams();
        // Without an "image" file entry this stays empty and the signed string simply omits the
        // image hash.
        String imgMd5 = "";
        if (fileMap.containsKey("image")) {
            HttpParams.FileWrapper wrapper = fileMap.get("image");
            imgMd5 = FileUtil.md5(wrapper.file).toLowerCase();
        }
        // A missing salt, cuid or mac is appended by StringBuilder as the text "null", which
        // changes the signature instead of failing.
        String salt = stringMap.get("salt");
        String cuid = stringMap.get("cuid");
        String mac = stringMap.get("mac");
        StringBuilder sb = new StringBuilder();
        //APP_ID + imgMD5_low + salt + cuid + mac + SECRET_KEY
        sb.append(config.getAppId())
                .append(imgMd5)
                .append(salt)
                .append(cuid)
                .append(mac)
                .append(config.getSecretKey());
        return FileUtil.md5(sb.toString()).toLowerCase();
    }
}
