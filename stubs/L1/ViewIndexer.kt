// Stands in for the Facebook SDK's codeless view indexer (obfuscated, not served), as CartTask kinds 13-15 use it.
package L1

import java.util.Timer
import java.util.TimerTask

/** The codeless events' owner class (its crash shield key). */
class c_2

/** The indexer: [c] its timer, [d] the hash of the tree last sent, [e] its log tag; [b] sends a tree. */
class k {
    @JvmField
    var c: Timer? = null

    @JvmField
    var d: String? = null

    /** The indexing requests sent. */
    val sent = ArrayList<w3.e_2?>()

    fun b(request: w3.e_2?, hash: String?) {
        sent.add(request)
        d = hash
    }

    companion object {
        @JvmField
        val e = "ViewIndexer"
    }
}

/** The indexer's timed task. */
abstract class j_2 : TimerTask()
