// Stands in for Glide's Transition of a bitmap.
package app.images.transition

interface BitmapTransition
