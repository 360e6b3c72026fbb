/*
 * Help entry that holds a title and its content text.
 */
package com.lorrania.foreign.model;

public class SetHelpModel {

  public String title;
  public String content;

  public SetHelpModel() {
  }
}
