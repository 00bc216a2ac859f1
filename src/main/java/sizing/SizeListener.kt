package sizing

/** The listener a screen hands on with its owner ([target]) and which of its jobs it does ([kind]). */
class SizeListener(val target: Any?, val kind: Int)
