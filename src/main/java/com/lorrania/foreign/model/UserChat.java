package com.lorrania.foreign.model;

/**
 * A person in the chat view: id, display name, avatar URL and key (the email address).
 */
public class UserChat {

    private String id;
    private String name;
    private String avatar;
    private String key;

    public UserChat(String id, String name, String avatar) {
        this(id, name, avatar, name, false);
    }

    public UserChat(String id, String name, String avatar, String key, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getKey() {
        return key;
    }
}
