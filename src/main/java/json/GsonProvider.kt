package json

import com.google.gson.Gson

/** The app's one Gson. */
object GsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
