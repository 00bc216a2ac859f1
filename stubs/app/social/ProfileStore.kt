// Stands in for the Facebook SDK's ProfileManager: holds the current profile.
package app.social

class ProfileStore private constructor() {
    var currentProfile: UserProfile? = null
        private set

    /** Sets the current profile; [write] is the SDK's "persist it" flag (this stand-in keeps it in memory). */
    fun setCurrentProfile(profile: UserProfile?, write: Boolean) {
        currentProfile = profile
    }

    companion object {
        private val instance = ProfileStore()

        fun getInstance() = instance
    }
}
