// Stands in for an obfuscated string helper that R8 placed in a compose class; DebugLogger joins its tag with it.
package androidx.compose.ui.platform;

/** Joins two strings. */
public final class i_2 {
    private i_2() {
    }

    public static String k(String first, String second) {
        return first + second;
    }
}
