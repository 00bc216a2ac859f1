// Stands in for androidx.emoji2's DefaultEmojiCompatConfig: a config when a font provider for emoji is installed.
package emojiconfig

import android.content.Context
import android.content.Intent
import emojisupport.FontMetadataLoader
import emojisupport.MetadataLoader

class DefaultEmojiConfig(val metadataLoader: MetadataLoader) {
    companion object {
        /** The config of the installed emoji font provider, or null when there is none. */
        @JvmStatic
        fun create(context: Context): DefaultEmojiConfig? =
            context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
                .firstOrNull()?.let { DefaultEmojiConfig(FontMetadataLoader()) }
    }
}
