// Stands in for the tracker SDK's JSON object interface, one of the kinds of data DebugLogger formats.
package json;

/** A JSON object. */
public interface JsonMap {
}
