// Stands in for the Facebook SDK's codeless indexing request (obfuscated, not served): what it would send.
package w3

class e_2(val tree: String, val token: H1.b_2?, val appId: String) {
    companion object {
        @JvmStatic
        fun b(tree: String, token: H1.b_2?, appId: String) = e_2(tree, token, appId)
    }
}
