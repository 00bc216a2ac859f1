/*
 * Declares a chainable writer that stores boolean, long, int or object values under a
 * FieldDescriptor; each call returns a FieldWriter and may throw IOException.
 */
package app.serialize;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public interface FieldWriter {
    public abstract FieldWriter addBoolean(FieldDescriptor field, boolean value) throws IOException;
    public abstract FieldWriter addLong(FieldDescriptor field, long value) throws IOException;
    public abstract FieldWriter addInt(FieldDescriptor field, int value) throws IOException;
    public abstract FieldWriter addObject(FieldDescriptor field, Object value) throws IOException;
}
