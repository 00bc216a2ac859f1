package loading

/** A listener of a load (handlers.ActionHandler is one); it declares nothing of its own. */
interface LoadListener
