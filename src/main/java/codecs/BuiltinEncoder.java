package codecs;

import java.io.IOException;
import java.util.Map;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import app.protobuf.ProtobufEncoder;

/**
 * Kind 1 writes a map entry as a message of two fields: its key under tag 1, its value under tag 2.
 */
public final class BuiltinEncoder implements ObjectEncoder<Map.Entry> {
    public final int kind;

    public BuiltinEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Map.Entry entry, ObjectEncoderContext context) throws IOException {
        context.add(ProtobufEncoder.KEY_DESCRIPTOR, entry.getKey());
        context.add(ProtobufEncoder.VALUE_DESCRIPTOR, entry.getValue());
    }
}
