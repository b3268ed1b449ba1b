// Small replacement for the easy image-compression library, written for this project: single-picture callbacks.
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onError(String error);

    void onSuccess(File file);
}
