// Stands in for Google's googleid library (a sign-in SDK not had here): the sign-in option of a credential request
// and the error of a token that does not parse.
package googlesignin

class GoogleIdOption(val serverClientId: String)

class GoogleIdException(message: String) : Exception(message)
