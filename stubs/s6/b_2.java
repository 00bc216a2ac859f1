// Stands in for ZXing's DataMatrix encodation interface (Encoder, package-private there; obfuscated b_2), which
// SettingsFetcher (the ASCII encodation) and ReportHelper (Base256) implement.
package s6;

/** One DataMatrix encodation: encodes from the context's position and may name the next one (c_2.e). */
public interface b_2 {
    void a(c_2 context);
}
