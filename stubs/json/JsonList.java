// Stands in for the tracker SDK's JSON array interface, one of the kinds of data DebugLogger formats.
package json;

/** A JSON array. */
public interface JsonList {
}
