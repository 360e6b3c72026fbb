package com.lorrania.foreign.model;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * A person in the chat view: id, display name, avatar URL and key (the email address).
 */
public class UserChat implements IUser {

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

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getKey() {
        return key;
    }
}
