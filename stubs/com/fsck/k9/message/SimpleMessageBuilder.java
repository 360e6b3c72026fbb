// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: SimpleMessageBuilder, the builder for mail without encryption.
package com.fsck.k9.message;

public class SimpleMessageBuilder extends MessageBuilder {

    public static SimpleMessageBuilder newInstance() {
        return new SimpleMessageBuilder();
    }
}
