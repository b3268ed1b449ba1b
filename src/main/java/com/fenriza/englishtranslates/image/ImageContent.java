/*
 * Groups image entries under a folder name; equality compares folder names only and ignores the
 * image lists.
 */
package com.fenriza.englishtranslates.image;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *文件夹信息
 */

public class ImageContent {
    public List<ImageDate> imagelist = new ArrayList<>();

    /**
     * Starts empty so equals can call equals on it for instances built without arguments.
     */
    private String folderName = "";

    public ImageContent(){}

    public ImageContent(String folderName, List<ImageDate> imageSets) {
        this.folderName = folderName;
        this.imagelist = imageSets;
    }


    public List<ImageDate> getImageSets() {
        return imagelist;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImageContent)) {
            return false;
        }
        return folderName.equals(((ImageContent)obj).folderName);
    }
}
