package json

import com.google.gson.Gson

/** The app's one Gson (names.md A21). */
object GsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
