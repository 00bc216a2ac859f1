// Stands in for the device-identification SDK's API errors (AuthActionLambda's else branch).
package app.data.errors

open class ApiError(val requestId: String, val description: String) : Exception(description)

class UnknownApiError(requestId: String = "Unknown", description: String = "Unknown error") : ApiError(requestId, description)
