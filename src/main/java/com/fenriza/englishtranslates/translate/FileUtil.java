/*
 * Computes the MD5 of a file, read in chunks, or of a string's UTF-8 bytes, both through a fresh
 * MessageDigest and the same hex encoder.
 */
package com.fenriza.englishtranslates.translate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, of a file's bytes or of a text's UTF-8 bytes.
 */
public class FileUtil {
    public static String md5(File file) {
        MessageDigest digest = newMd5();
        // Reading 8 KB at a time keeps memory flat for large files.
        byte[] chunk = new byte[8192];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            while ((n = in.read(chunk)) != -1) {
                digest.update(chunk, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file that can't be read yields an empty string rather than an exception.
            return "";
        }
        return hex(digest.digest());
    }

    public static String md5(String text) {
        return hex(newMd5().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into 0 to 255 and %02x pads to two digits: -1 gives ff
            // and 10 gives 0a, so 16 digest bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
