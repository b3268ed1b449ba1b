/*
 * Collects a request's text and file parameters in two insertion-ordered maps, which the caller
 * reads back through the getters.
 */
package com.fenriza.englishtranslates.translate;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String and file parameters of one request, in the order they were put.
 */
public class HttpParams {
    /**
     * A repeated key replaces its value but keeps its first position.
     */
    private final Map<String, String> stringParams = new LinkedHashMap<>();
    private final Map<String, FileWrapper> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void put(String key, File file, String contentType) {
        fileParams.put(key, new FileWrapper(file, contentType));
    }

    /**
     * Both getters return the maps themselves, so changes made through them change these params.
     */
    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, FileWrapper> getFileParams() {
        return fileParams;
    }

    public boolean isEmpty() {
        return stringParams.isEmpty() && fileParams.isEmpty();
    }

    /**
     * Its constructor is package-private, so outside code gets one only from put.
     */
    public static class FileWrapper {
        public final File file;
        public final String contentType;

        FileWrapper(File file, String contentType) {
            this.file = file;
            this.contentType = contentType;
        }
    }
}
