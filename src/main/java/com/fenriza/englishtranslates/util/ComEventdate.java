/*
 * Holds a single count value that is set by the constructor and stays publicly writable.
 */
package com.fenriza.englishtranslates.util;

public class ComEventdate {
    public long count;
    public ComEventdate(long count){
        this.count=count;
    }
}
