/*
 * Exercises three separate roles of ModifierItemStore, each picked by its constructor arguments.
 * With an Address and an AddressActivity, it saves a customer address through the backend: the
 * dialog closes and the list grows, or the server's error is shown and the list stays as it was.
 * With the database, an insert adapter and a delete statement, it upserts, finds and deletes
 * ModifierItemDb rows. With EAX parameters, key bytes and an id, it builds a key.
 */
package app.modifiers

import android.app.Dialog
import android.content.Intent
import android.location.Address
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import bytes.ImmutableBytes
import com.google.gson.JsonObject
import com.ixravel.R
import com.ixravel.TestBackend
import com.ixravel.database.AppDatabase
import com.ixravel.database.entities.ModifierItemDb
import com.ixravel.main.MainActivity
import com.ixravel.newmenu.views.NewMenuHomePageFragment
import com.ixravel.newmenu.views.SliderFragment
import com.ixravel.order.views.AddressActivity
import com.ixravel.signIn
import core.AppManager
import eax.EaxParameters
import eax.EaxVariant
import holders.SecretBytes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ui.handlers.SliderPagerAdapter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ModifierItemStoreTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun anAddressFromTheDetailsDialogIsSavedAndTheListShowsIt() {
        signIn()
        // the addresses screen as the account opens it
        val activity = Robolectric.buildActivity(AddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddressActivity::class.java).putExtra("fromAccount", true)).setup().get()
        val list = activity.list
        // The list loads asynchronously. The count is taken only once items are present, so the +1
        // check below compares against the loaded list.
        backend.await { list.adapter!!.itemCount > 0 }
        val before = list.adapter!!.itemCount
        val place = Address(Locale.US).apply {
            setAddressLine(0, "12 Palm Street")
            latitude = 24.7
            longitude = 46.6
        }
        val dialog = Dialog(activity).apply { show() }
        // the address-details dialog's save, as its listener (a ModifierItemStore) hears it
        ModifierItemStore(null, place, activity).saveCustomerAddress(dialog, "Olaya", "North", "Riyadh")
        assertFalse(dialog.isShowing)
        backend.await { list.adapter!!.itemCount == before + 1 }
        val saved = backend.server.collection("customer-addresses").last().asJsonObject["attributes"] as JsonObject
        // This checks how the arguments are mapped. The call's first string is stored as
        // telephone, the second as label and the third as area, while line1 comes from the
        // Address. So "Olaya", "North", "Riyadh" become telephone, label and area.
        assertEquals(listOf("12 Palm Street", "North", "Olaya", "Riyadh"),
            listOf("line1", "label", "telephone", "area").map { saved[it].asString })
        assertEquals(24.7, saved["latitude"].asDouble, 0.0)
        // The saved address is appended, so it sits at index before, right after the existing
        // entries.
        assertEquals("12 Palm Street", activity.address(before).attributes.line1)

        // the server refuses the save (an unknown customer): the error shows, the list stays
        backend.server.collection("customers").remove(0)
        ModifierItemStore(null, place, activity).saveCustomerAddress(Dialog(activity), "Olaya", "North", "Riyadh")
        backend.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        // The dialog shows the server's error text as it was returned, and the item count stays at
        // before + 1.
        assertEquals("No customers with id c1", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(before + 1, list.adapter!!.itemCount)
    }

    @Test
    fun modifierItemsAreKeptFoundByApplicationAndIdAndDeleted() {
        val db = AppDatabase.getInstance()
        // In this role, rows are keyed by itemGroupModifierId.
        val store = ModifierItemStore(db, ModifierItemInsertAdapter(db), ModifierItemDeleteStatement(db))
        fun item(key: String, app: String, id: String, data: String) = ModifierItemDb().apply {
            itemGroupModifierId = key
            applicationId = app
            this.id = id
            menuItemId = "m2"
            modifierGroupId = "g-extras"
            this.data = data
            created = 7
        }
        store.insertAll(item("k1", "a1", "cheese", "{}"), item("k2", "a1", "bacon", "{}"), item("k3", "a2", "cheese", "{}"))
        // the same key again replaces the row
        store.insertAll(item("k1", "a1", "cheese", """{"price": 2}"""))
        // A lookup matches on applicationId and id together. "cheese" under a1 finds k1 but not
        // a2's k3, and the null entry in the array adds nothing.
        val found = store.findByIds("a1", arrayOf("cheese", "bacon", null)).sortedBy { it.itemGroupModifierId }
        assertEquals(listOf("k1", "k2"), found.map { it.itemGroupModifierId })
        assertEquals(listOf("""{"price": 2}""", "{}"), found.map { it.data })
        assertEquals(listOf("m2", "g-extras", 7L), found[0].let { listOf(it.menuItemId, it.modifierGroupId, it.created) })
        // With a null application id nothing is found, even though bacon is stored under a1.
        assertEquals(emptyList<String>(), store.findByIds(null, arrayOf("bacon")).map { it.id })

        // deleteById takes only the id, so "cheese" goes under every application: k1 under a1 and
        // k3 under a2 are both removed.
        store.deleteById("cheese")
        assertEquals(listOf("bacon"), store.findByIds("a1", arrayOf("cheese", "bacon")).map { it.id })
        assertEquals(emptyList<String>(), store.findByIds("a2", arrayOf("cheese")).map { it.id })
    }

    @Test
    fun anEaxKeyCarriesItsParametersKeyBytesPrefixAndId() {
        val parameters = EaxParameters(16, EaxVariant.CRUNCHY)
        val key = ModifierItemStore(parameters, SecretBytes(ImmutableBytes.copyOf(ByteArray(16) { it.toByte() })), 258).buildEaxKey()
        assertSame(parameters, key.parameters)
        assertEquals((0 until 16).toList(), key.keyBytes.array.map { it.toInt() })
        // The prefix is a zero byte followed by the id as four big-endian bytes. 258 is
        // 0x00000102, which gives 0, 0, 0, 1, 2.
        assertEquals(listOf(0, 0, 0, 1, 2), key.outputPrefix.array.map { it.toInt() })
        assertEquals(258, key.idRequirement)
    }
}
