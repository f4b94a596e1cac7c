/*
 * Lets a ValueEncoder write exactly one value for the field that ProtobufEncoder.encodeValue has
 * chosen. That method sets descriptor and inlineValue and clears valueWritten on its single shared
 * instance before calling the encoder. Each add forwards to the parent with the stored descriptor,
 * passing inlineValue as the skip-default flag. A second add within the same use throws
 * EncodingException.
 */
package app.protobuf;

import java.io.IOException;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

public final class ValueContext implements ValueEncoderContext {

    public final ProtobufEncoder parent;
    /**
     * Set to true before the parent writes, so even if that write throws, a later add in the same
     * use still fails.
     */
    public boolean valueWritten = false;
    public FieldDescriptor descriptor;
    /**
     * Holds the caller's skipDefault flag. When it is true, a default value written here produces
     * no output at all.
     */
    public boolean inlineValue = false;

    public ValueContext(ProtobufEncoder parent) {
        this.parent = parent;
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(String value) throws IOException {
        // The guard lets only the first add of any type through; mixing types, such as an int
        // after a string, also throws.
        if (!this.valueWritten) {
            this.valueWritten = true;
            this.parent.encodeValue(this.descriptor, value, this.inlineValue);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            // A boolean is written as an int32 varint of 1 or 0.
            this.parent.encodeInt32(this.descriptor, value ? 1 : 0, this.inlineValue);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(float value) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            // Boxed so that encodeValue's Float branch writes it as fixed 32-bit wire type 5.
            this.parent.encodeValue(this.descriptor, Float.valueOf(value), this.inlineValue);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(double value) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            this.parent.encodeDouble(this.descriptor, value, this.inlineValue);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(int value) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            // Goes through encodeInt32, so a negative int takes five bytes; the long overload
            // below takes ten for the same number.
            this.parent.encodeInt32(this.descriptor, value, this.inlineValue);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(long value) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            // Boxed to Long so that encodeValue's Number branch writes it with writeVarint64.
            this.parent.encodeValue(this.descriptor, Long.valueOf(value), this.inlineValue);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext add(byte[] value) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            // The byte[] branch of encodeValue writes it length-delimited, and an empty array is
            // skipped only when inlineValue is set.
            this.parent.encodeValue(this.descriptor, value, this.inlineValue);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
}
