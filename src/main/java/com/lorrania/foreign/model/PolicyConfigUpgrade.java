/*
 * Upgrade policy holder: version codes, names, descriptions and URLs for client, conf, rcd and
 * img; three of the codes start at 0.
 */
package com.lorrania.foreign.model;

public class PolicyConfigUpgrade {
  public int is_forced = 0;
  public int conf_vercode = 0;
  public int img_vercode = 0;

  public int client_vercode;
  public String client_vername;
  public String client_url;
  public String client_des;

  public int rcd_vercode;
  public String conf_url;
  public String rcd_url;
  public String img_url;

}
