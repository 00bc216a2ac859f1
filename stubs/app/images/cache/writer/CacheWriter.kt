// Stands in for Glide's DiskCache.Writer.
package app.images.cache.writer

import java.io.File

interface CacheWriter {
    fun write(file: File): Boolean
}
