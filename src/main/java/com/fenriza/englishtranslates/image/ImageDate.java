package com.fenriza.englishtranslates.image;

/**
 * One photo of the device: its file path and the time it was taken.
 */
public class ImageDate {
    /**
     * Read directly, as there is no getter; photoDate can only be set.
     */
    public String path;
    private long photoDate;

    public void setPhotoDate(long photoDate) {
        this.photoDate = photoDate;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
