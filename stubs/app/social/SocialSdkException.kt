// Stands in for the Facebook SDK's FacebookException.
package app.social

class SocialSdkException(message: String?) : RuntimeException(message)
