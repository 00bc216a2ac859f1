package support

/**
 * Stands in for a library holder that the release build merged into one class (kind [kind]); ComboSelectionState
 * makes one (kind 9) and never reads it.
 */
class MemoryInfoHolder(val kind: Int)
