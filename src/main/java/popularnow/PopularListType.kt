package popularnow

import com.google.gson.reflect.TypeToken
import com.ixravel.solosdk.api.models.objects.MenuItem

/** The Gson type of the popular-now items: ArrayList<MenuItem>. */
class PopularListType : TypeToken<ArrayList<MenuItem>>()
