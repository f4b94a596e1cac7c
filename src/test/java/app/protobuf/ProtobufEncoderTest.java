/*
 * Encodes one message covering every value kind with the ProtobufEncoder in app.protobuf and
 * compares the output with the library's own ProtobufEncoder. Both are given the same object
 * encoders and value encoders. The bytes must match exactly.
 */
package app.protobuf;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;

import app.messaging.MessageType;

public class ProtobufEncoderTest {
    static final class Inner { String name = "in"; }
    static final class Tag { String text = "tagged"; }
    static final class Msg {
        /**
         * A LinkedHashMap keeps the order "a" then "b", so both encoders write the map entries in
         * the same order.
         */
        Map<String, Long> map = new LinkedHashMap<>();
        /**
         * The zero value for "b" checks how a default value inside a map entry is written.
         */
        Msg() { map.put("a", 1L); map.put("b", 0L); }
    }

    static FieldDescriptor field(int tag) {
        return FieldDescriptor.builder("f" + tag).withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Inner is encoded as a nested message with one field.
     */
    static final ObjectEncoder<Inner> INNER = (inner, ctx) -> ctx.add(field(1), inner.name);
    /**
     * A value encoder writes Tag as a single string instead of a nested message.
     */
    static final ValueEncoder<Tag> TAG = (tag, ctx) -> ctx.add(tag.text);
    /**
     * Negative, zero and empty values, a mixed list, a map, an enum and both encoder kinds are all
     * written under tags 1 to 15.
     */
    static final ObjectEncoder<Msg> MSG = (msg, ctx) -> ctx
            .add(field(1), "héllo").add(field(2), 300).add(field(3), -1L).add(field(4), 2.5d)
            .add(field(5), 1.5f).add(field(6), true).add(field(7), new byte[] {1, 2})
            .add(field(8), Arrays.asList(0L, 7L, "")).add(field(9), msg.map)
            .add(field(10), MessageType.TOPIC).add(field(11), new Inner()).add(field(12), new Tag())
            .add(field(13), -5).add(field(14), 0).add(field(15), "");

    @Test
    public void encodesEveryValueKindLikeTheServedEncoder() throws Exception {
        byte[] served = com.google.firebase.encoders.proto.ProtobufEncoder.builder()
                .registerEncoder(Msg.class, MSG).registerEncoder(Inner.class, INNER)
                .registerEncoder(Tag.class, TAG).build().encode(new Msg());
        HashMap objectEncoders = new HashMap();
        objectEncoders.put(Msg.class, MSG);
        objectEncoders.put(Inner.class, INNER);
        HashMap valueEncoders = new HashMap();
        valueEncoders.put(Tag.class, TAG);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fallback encoder throws, so any type without a registered encoder fails instead of
        // being skipped.
        new ProtobufEncoder(out, objectEncoders, valueEncoders, (value, ctx) -> {
            throw new EncodingException("no encoder");
        }).inline(new Msg());
        // Byte-for-byte equality covers the tags, wire types, lengths and field order.
        assertArrayEquals(served, out.toByteArray());
    }
}
