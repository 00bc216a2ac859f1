// Stands in for Glide's cache Key.
package app.images.key

interface CacheKey
