/*
 * Message event kinds, each with a fixed number that getNumber returns for protocol buffer enum
 * encoding.
 */
package app.messaging;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum MessageEvent implements ProtoEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    /**
     * Wire value of this constant; it must stay stable once encoded data exists.
     */
    public final int code;

    private MessageEvent(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}
