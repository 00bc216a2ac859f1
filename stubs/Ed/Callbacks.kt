// Stands in for androidx.credentials' CredentialManagerCallback (a sign-in SDK not had here) for its clear (q_2)
// and get (r_2) requests, which SwitchLambda 9 and 10 fail.
package Ed

interface q_2 {
    fun onError(e: Exception)
}

interface r_2 {
    fun onError(e: Exception)
}
