// Stands in for the PDF viewer library's load listeners under a release name (not served): the load failed, the
// document is ready (o), the download finished at a path (a).
package P3

interface c_2 {
    fun onError(e: Throwable)

    fun o()

    fun a(s: String)
}
