/*
 * Plain holder of one file's flags, name, path, modification time, size, a count and a database
 * id, with no behavior.
 */
package com.lorrania.foreign.model;

public class FileInfo{

  // boolean
  public boolean Selected;

  public boolean canRead;

  public boolean canWrite;

  public boolean isHidden;

  public boolean IsDir;

  public boolean isChecked = false;

  // String

  public String fileName;

  public String filePath;

  // long
  public long ModifiedDate;

  public long fileSize;

  public int Count;

  public long dbId;

}
