/*
 * Writes objects in the protobuf wire format to an output stream and serves as the
 * ObjectEncoderContext that registered object encoders call back into. The add overloads lead to
 * encodeValue, encodeInt32, encodeDouble or a direct varint write. Each of these reads the field's
 * Protobuf tag, writes the key (tag shifted left three bits, ORed with the wire type) and then the
 * payload, and skips default values when asked. Nested messages go through encodeNested, which
 * runs the encoder once into a CountingOutputStream to learn the length and then again into the
 * real stream, swapping the shared out field meanwhile. Value encoders write through the single
 * ValueContext, which calls back into this class.
 */
package app.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import codecs.BuiltinEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

public final class ProtobufEncoder implements ObjectEncoderContext {
    /**
     * Strings are measured and written in UTF-8 bytes, so the length prefix counts bytes, not
     * chars: "é" is one char but a length of 2.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Not final because encodeNested points it at a counting stream for the sizing pass and
     * restores it afterwards; every write method goes through whichever stream is current.
     */
    public OutputStream out;
    /**
     * Both registries are looked up by the value's exact runtime class, so a subclass of a
     * registered type is not matched.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    /**
     * Used by encodeValue for any object that matches no registry entry and is not an enum.
     */
    public final ObjectEncoder fallbackEncoder;

    /**
     * The two descriptors carry protobuf tags 1 and 2 under the names key and value.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR = FieldDescriptor.builder("key").withProperty(AtProtobuf.builder().tag(1).build()).build();

    public static final FieldDescriptor VALUE_DESCRIPTOR = FieldDescriptor.builder("value").withProperty(AtProtobuf.builder().tag(2).build()).build();

    /**
     * Passed to encodeNested for every Map.Entry that encodeValue meets.
     */
    public static final BuiltinEncoder MAP_ENTRY_ENCODER = new BuiltinEncoder(1);

    /**
     * One instance is shared by all value encoders; encodeValue resets its fields before each use.
     */
    public final ValueContext valueContext = new ValueContext(this);

    public ProtobufEncoder(ByteArrayOutputStream output, HashMap objectEncoders, HashMap valueEncoders, ObjectEncoder fallbackEncoder) {
        this.out = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Throws EncodingException when the descriptor has no Protobuf property, which stops encoding
     * of the whole object.
     */
    public static int getTag(FieldDescriptor field) {
        Protobuf protobuf = field.getProperty(Protobuf.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * Wire type 1 takes eight little-endian bytes; with skipDefault, 0.0 writes nothing, not even
     * the key.
     */
    public void encodeDouble(FieldDescriptor field, double value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0.0d) {
            return;
        }
        // For tag 2 the key is (2 << 3) | 1 = 17.
        writeVarint32(getTag(field) << 3 | 1);
        this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
    }

    /**
     * Wire type 0 with the key's low bits left at zero. Booleans arrive here as 0 or 1, and enums
     * as their number or ordinal.
     */
    public void encodeInt32(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = field.getProperty(Protobuf.class);
        if (protobuf != null) {
            writeVarint32(protobuf.tag() << 3);
            // Goes through writeVarint32, so a negative int takes five bytes here, where the
            // Number branch of encodeValue gives ten.
            writeVarint32(value);
        } else {
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    /**
     * Passes skipDefault as true, so null, empty strings, empty byte arrays and zero numbers are
     * left out of the output.
     */
    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeValue(field, value, true);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        // Zero is always skipped, so a long field set to 0 is indistinguishable from an unset one.
        if (value == 0) {
            return this;
        }
        Protobuf protobuf = field.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        writeVarint32(protobuf.tag() << 3);
        // writeVarint64 is used so that a negative long is written in all ten bytes.
        writeVarint64(value);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        encodeInt32(field, value, true);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        encodeDouble(field, value, true);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        encodeInt32(field, value ? 1 : 0, true);
        return this;
    }

    /**
     * Boxed so that it reaches the Float branch of encodeValue and is written as a fixed 32-bit
     * value.
     */
    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        encodeValue(field, Float.valueOf(value), true);
        return this;
    }

    /**
     * These name-based overloads still need the descriptor built from the name to carry a Protobuf
     * property; otherwise any non-default value throws EncodingException.
     */
    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, Object value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, double value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, int value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, long value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext add(String name, boolean value) throws IOException {
        return add(FieldDescriptor.of(name), value);
    }

    /**
     * Writes the object's fields at this level, with the encoder registered for its exact class.
     */
    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext inline(Object value) throws IOException {
        // A null value writes nothing.
        if (value == null) {
            return this;
        }
        // Unlike encodeValue, only the object encoder registry is consulted here, and there is no
        // fallback, so an unregistered class throws.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
        if (objectEncoder == null) {
            throw new EncodingException("No encoder for " + value.getClass());
        }
        objectEncoder.encode(value, this);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext nested(String name) throws IOException {
        return nested(FieldDescriptor.of(name));
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        // Always throws, so encoders used with this context must not ask for nested contexts.
        throw new EncodingException("nested() is not implemented for protobuf encoding.");
    }

    /**
     * The branches are tried in order, so the more specific checks come first. A Double or Float
     * must be caught before the general Number branch, or it would be truncated to a long varint.
     * A null value writes nothing.
     */
    public void encodeValue(FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        if (value != null) {
            if (value instanceof CharSequence) {
                CharSequence charSequence = (CharSequence) value;
                // An empty string is still written as key plus length 0 when skipDefault is false,
                // as it is for collection elements.
                if (!skipDefault || charSequence.length() != 0) {
                    writeVarint32((getTag(field) << 3) | 2);
                    byte[] bytes = charSequence.toString().getBytes(UTF_8);
                    writeVarint32(bytes.length);
                    this.out.write(bytes);
                    return;
                }
                return;
            }
            // Every element is written under the same tag as a repeated field, with skipDefault
            // false so zeros and empty strings in the list are kept. Null elements are dropped by
            // the null check.
            if (value instanceof Collection) {
                Iterator it = ((Collection) value).iterator();
                while (it.hasNext()) {
                    encodeValue(field, it.next(), false);
                }
                return;
            }
            // Each entry becomes its own length-delimited message under the field's tag, with
            // skipDefault false so even an entry that encodes to nothing is written as key plus
            // length 0.
            if (value instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                    encodeNested(MAP_ENTRY_ENCODER, field, entry, false);
                }
                return;
            }
            if (value instanceof Double) {
                encodeDouble(field, ((Double) value).doubleValue(), skipDefault);
                return;
            }
            // Wire type 5: for tag 3 the key is (3 << 3) | 5 = 29, followed by four little-endian
            // bytes.
            if (value instanceof Float) {
                float floatValue = ((Float) value).floatValue();
                if (skipDefault && floatValue == 0.0f) {
                    return;
                }
                writeVarint32(getTag(field) << 3 | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return;
            }
            // Covers every Number other than Double and Float, such as Integer, Long or Short, by
            // its longValue.
            if (value instanceof Number) {
                long longValue = ((Number) value).longValue();
                if (skipDefault && longValue == 0) {
                    return;
                }
                Protobuf protobuf = field.getProperty(Protobuf.class);
                if (protobuf == null) {
                    throw new EncodingException("Field has no @Protobuf config");
                }
                writeVarint32(protobuf.tag() << 3);
                // Unlike encodeInt32, this uses writeVarint64, so a negative Integer costs ten
                // bytes.
                writeVarint64(longValue);
                return;
            }
            if (value instanceof Boolean) {
                encodeInt32(field, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
                return;
            }
            // byte[] is excluded before the registry lookup and handled at the end as a
            // length-delimited field.
            if (!(value instanceof byte[])) {
                // A registered object encoder takes priority over a value encoder for the same
                // class.
                ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
                if (objectEncoder != null) {
                    encodeNested(objectEncoder, field, value, skipDefault);
                    return;
                }
                ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(value.getClass());
                if (valueEncoder != null) {
                    // Resets the shared context so its one-value guard starts fresh and its writes
                    // use this field and this skip flag.
                    ValueContext valueContext = this.valueContext;
                    valueContext.descriptor = field;
                    valueContext.valueWritten = false;
                    valueContext.inlineValue = skipDefault;
                    valueEncoder.encode(value, valueContext);
                    return;
                }
                // Enums pass true whatever skipDefault is, so a number or ordinal of 0 is never
                // written, even inside a list.
                if (value instanceof ProtoEnum) {
                    encodeInt32(field, ((ProtoEnum) value).getNumber(), true);
                    return;
                } else if (value instanceof Enum) {
                    encodeInt32(field, ((Enum) value).ordinal(), true);
                    return;
                } else {
                    // Anything unregistered ends here and is written as a nested message by
                    // fallbackEncoder.
                    encodeNested(this.fallbackEncoder, field, value, skipDefault);
                    return;
                }
            }
            byte[] bytes = (byte[]) value;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            // Same layout as a string: key with wire type 2, the byte count as a varint, then the
            // raw bytes.
            writeVarint32((getTag(field) << 3) | 2);
            writeVarint32(bytes.length);
            this.out.write(bytes);
            return;
        }
    }

    // Encodes the value once into a counter to learn its size, then writes the length-prefixed message
    public void encodeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean skipDefault) throws IOException {
        // The encoder runs twice, so it must write identical bytes both times; an encoder with
        // side effects would perform them twice.
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        countingOutputStream.bytesWritten = 0L;
        try {
            OutputStream outputStream = this.out;
            // During the first pass all writes, including those of deeper nested messages, land in
            // the counter.
            this.out = countingOutputStream;
            try {
                encoder.encode(value, this);
                // out is restored before the second pass so that pass writes to the real stream.
                this.out = outputStream;
                long length = countingOutputStream.bytesWritten;
                countingOutputStream.close();
                // With skipDefault, a message that encodes to zero bytes is dropped entirely;
                // without it, the key and a length of 0 are still written.
                if (skipDefault && length == 0) {
                    return;
                }
                writeVarint32((getTag(field) << 3) | 2);
                // The length comes from the counter's long total, so it is written with
                // writeVarint64.
                writeVarint64(length);
                encoder.encode(value, this);
            } catch (Throwable error) {
                // Restores the real stream if either pass throws, so a failed nested write does
                // not leave later writes going into the counter.
                this.out = outputStream;
                throw error;
            }
        } catch (Throwable error) {
            // A failure while closing is attached to the original error as suppressed, so the
            // encoding error is the one rethrown.
            try {
                countingOutputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    /**
     * Writes seven bits per byte, low bits first, setting the high bit on every byte but the last.
     * For example, 300 becomes 172 (44 | 128) and then 2. The unsigned shift ends a negative value
     * after five bytes.
     */
    public void writeVarint32(int value) throws IOException {
        while ((value & (-128)) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    /**
     * The same scheme for 64 bits: a negative value always fills ten bytes, because the unsigned
     * shift only clears the sign bit after nine rounds.
     */
    public void writeVarint64(long value) throws IOException {
        while (((-128) & value) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }
}
