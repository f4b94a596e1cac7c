/*
 * Pairs an underlying entry with a Guava EntryTransformer; the key passes through unchanged, and
 * setValue is refused.
 */
package maps;

import java.util.Map;

import com.google.common.collect.Maps;

/**
 * A read-only view of an entry whose value is transformed on every read.
 */
public final class TransformedEntry implements Map.Entry {
    public final Map.Entry entry;
    public final Maps.EntryTransformer transformer;

    public TransformedEntry(Map.Entry entry, Maps.EntryTransformer transformer) {
        this.entry = entry;
        this.transformer = transformer;
    }

    @Override
    public Object getKey() {
        return entry.getKey();
    }

    @Override
    public Object getValue() {
        // Nothing is cached: each call hands the transformer both the key and the raw value, so
        // later changes to the underlying entry show up.
        return transformer.transformEntry(entry.getKey(), entry.getValue());
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
