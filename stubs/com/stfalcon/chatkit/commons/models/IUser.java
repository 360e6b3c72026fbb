// Stand-in for ChatKit (com.stfalcon.chatkit), which no registry serves: what the message list
// reads from a message's author.
package com.stfalcon.chatkit.commons.models;

public interface IUser {

    String getId();

    String getName();

    String getAvatar();
}
