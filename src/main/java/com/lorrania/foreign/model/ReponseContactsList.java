/*
 * Contact response split into three lists: defGroup, entGroup and phGroup.
 */
package com.lorrania.foreign.model;

import java.util.List;

public class ReponseContactsList {
  public List<ReponseContactsInfo> defGroup;
  public List<ReponseContactsInfo> entGroup;
  public List<ReponseContactsInfo> phGroup;

}
