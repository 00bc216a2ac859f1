// Stands in for the Facebook SDK's Profile: the signed-in user's public profile.
package app.social

import android.net.Uri

class UserProfile(
    val id: String,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val name: String?,
    val linkUri: Uri?,
    val pictureUri: Uri?,
)
