/*
 * Holds a file name and its size, with the size kept as a String.
 */
package com.lorrania.foreign.db.vo;

public class LogMailFile {
    public String fileName;
    public String fileSize;
}
