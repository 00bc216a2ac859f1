// Stands in for the device-identification SDK's lazily made services (AuthActionLambda's else branch).
package app.fingerprint

import app.data.FetchResult

class ServicesProvider(val services: Lazy<FetchResult>)
