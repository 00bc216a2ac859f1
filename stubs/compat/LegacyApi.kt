// Stands in for the deprecation marker that the page-dots library puts on its old setters; StrokeDotsIndicator
// marks setSelectedPointColor with it.
package compat

/** Marks a member kept for old callers; the property beside it is the one to use. */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class LegacyApi
