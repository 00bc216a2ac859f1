package authviews

/** A sign-in screen that reports the sign-in to analytics. */
interface AuthScreen {
    fun logSignIn(userId: String?)
}
