package progress

/** A listener of progress (handlers.ActionHandler is one); it declares nothing of its own. */
interface ProgressListener
