// Stands in for ZXing's DataMatrix encodation interface (Encoder, package-private there), which SettingsFetcher (the
// ASCII encodation) and ReportHelper (Base256) implement.
package s6;

/** One DataMatrix encodation: encodes from the context's position and may name the next one (EncoderContext.e). */
public interface Encoder {
    void a(EncoderContext context);
}
