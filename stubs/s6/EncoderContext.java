// Stands in for ZXing's DataMatrix EncoderContext (package-private there): the message, the codewords
// written so far, the position, the next encodation and the symbol, chosen with ZXing's own SymbolInfo.
package s6;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/** The state of one DataMatrix high-level encoding. */
public final class EncoderContext {
    /** The message. */
    public final String a;
    /** The codewords written so far. */
    public final StringBuilder c = new StringBuilder();
    /** The position in the message. */
    public int d;
    /** The encodation to switch to (0 ASCII ... 5 Base256), -1 for none. */
    public int e = -1;
    /** The smallest symbol that holds the codewords counted so far (see c(int)). */
    public Symbol f;

    public EncoderContext(String message) {
        a = message;
    }

    /** The character at the position. */
    public char a() {
        return a.charAt(d);
    }

    /** Whether characters are left. */
    public boolean b() {
        return d < a.length();
    }

    /** Picks the smallest symbol for len codewords, unless the current one holds them. */
    public void c(int len) {
        if (f == null || len > f.b) {
            f = new Symbol(SymbolInfo.lookup(len).getDataCapacity());
        }
    }

    /** Writes a codeword. */
    public void d(char codeword) {
        c.append(codeword);
    }

    /** A symbol size: b is its data capacity in codewords. */
    public static final class Symbol {
        public final int b;

        Symbol(int capacity) {
            b = capacity;
        }
    }
}
