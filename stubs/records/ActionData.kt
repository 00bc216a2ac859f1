package records

/** Stand-in for the same telemetry library's action record (ActionMapper kinds 8-10). */
class ActionData(val label: String, val name: String, val value: Any)
