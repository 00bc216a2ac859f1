// Stands in for the Facebook SDK's access-token refresh request info (an internal of AccessTokenManager).
package app.auth

interface TokenRefreshInfo {
    val extendTokenGrantType: String
    val accessTokenPath: String
}
