package app.serialize;

import java.io.IOException;

/**
 * Every add method returns a FieldWriter, so calls can be chained, and any of them may throw
 * IOException.
 */
public interface FieldWriter {
    public abstract FieldWriter addBoolean(FieldKey field, boolean value) throws IOException;
    public abstract FieldWriter addLong(FieldKey field, long value) throws IOException;
    public abstract FieldWriter addInt(FieldKey field, int value) throws IOException;
    public abstract FieldWriter addObject(FieldKey field, Object value) throws IOException;
}
