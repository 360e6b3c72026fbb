// Stand-in for ChatKit (com.stfalcon.chatkit), which no registry serves: a message that carries an
// image goes to the image holders.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {

    interface Image extends IMessage {
        String getImageUrl();
    }
}
