// Stands in for the request a Google Play services remote call sends (not served).
package requests

interface RemoteRequest
