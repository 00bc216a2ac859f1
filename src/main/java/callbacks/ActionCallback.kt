package callbacks

/** A callback run on the object it is given (a host screen, a fragment, a list's animator), as FragmentActionLambda is. */
interface ActionCallback : (Any?) -> Any?
