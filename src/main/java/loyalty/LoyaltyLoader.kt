package loyalty

/** Loads loyalty data through a play-services Task (ActionRunnable kind 16 listens to it): [result] once it completed. */
class LoyaltyLoader {
    var result: Any? = null
}
