// Stands in for Glide's DiskCache: get a key's file, put a key with its writer.
package app.images.cache

import app.images.cache.writer.CacheWriter
import app.images.key.CacheKey
import java.io.File

interface DiskStore {
    fun cacheFile(key: CacheKey?): File?

    fun onEvent(key: CacheKey?, writer: CacheWriter?)
}
