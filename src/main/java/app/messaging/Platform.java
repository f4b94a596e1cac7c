/*
 * Client platforms, each mapped to the protocol buffer enum number that getNumber returns during
 * encoding.
 */
package app.messaging;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum Platform implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int code;

    private Platform(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}
