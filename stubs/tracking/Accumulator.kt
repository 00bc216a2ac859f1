package tracking

/** Stands in for what MarkerAnimator's caller passes beside the positions (its kind is not shown); the animator reads nothing of it. */
class Accumulator
