package outcomes

/** Told how a task ended: its result or its error (handlers.ActionHandler: the store re-selection). */
interface OutcomeListener {
    fun onSuccess(uri: Any?)

    fun onError(uri: Any?)
}
