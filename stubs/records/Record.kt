package records

/**
 * Stands in for the record type of ComboSelectionState's second constructor, a left-over of the release build's
 * class merging whose origin the code doesn't show. Nothing is called on it.
 */
class Record
