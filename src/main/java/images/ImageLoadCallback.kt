package images

/** Told when an image that a screen asked to preload is ready; its members come with the code that calls them. */
interface ImageLoadCallback
