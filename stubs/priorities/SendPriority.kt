// Stands in for the Google data-transport library's event priority under an invented name.
package priorities

enum class SendPriority { DEFAULT, VERY_LOW, HIGHEST }
