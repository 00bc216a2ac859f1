// Stands in for androidx.credentials' exceptions (a sign-in SDK not had here) that SwitchLambda 9 and 10 report:
// clearing credentials and getting one are unsupported on this device.
package I

class a_2(val type: String, message: String) : Exception(message)

class g_2(message: String) : Exception(message)
