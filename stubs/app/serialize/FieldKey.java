// Stands in for firebase-encoders' FieldDescriptor, the field name that FieldWriter's add methods take.
package app.serialize;

/** Names one field of an encoded object. */
public final class FieldKey {
    private final String name;

    public FieldKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
