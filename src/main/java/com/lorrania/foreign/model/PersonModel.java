/*
 * Contact entry with key, name, pinyin, addTime starting at 0, and reciverEnum.
 */
package com.lorrania.foreign.model;

public class PersonModel extends AbstractModel {


    public String key;//账号信息
    public String name;//姓名
    public String pinyin ;//拼音
    public long addTime=0;

    public int reciverEnum;//是否添加到群聊


}
