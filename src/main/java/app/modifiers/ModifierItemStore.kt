/*
 * Keeps three untyped slots whose meaning depends on the constructor or setter that filled them,
 * and each method that reads them casts them to the types it needs, so calling a method on an
 * instance built for another role fails with a ClassCastException. The Room methods expect the
 * database in first, an insert adapter in second and a pooled delete statement in third. The key
 * builders read parameters, key material and an optional id, check them against each other, then
 * derive an output prefix. Other members cache navigation arguments in third, build a transport
 * context, clear a pending task on completion, post a new customer address, and load slide lists
 * into a HomeView.
 */
package app.modifiers

import android.app.Dialog
import android.location.Address
import android.os.Bundle
import androidx.navigation.NavArgs
import api.ApiClient
import bytes.ImmutableBytes
import app.callbacks.MultiCallback
import cmac.CmacKey
import cmac.CmacParameters
import cmac.CmacVariant
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.Place
import com.ixravel.addresses.views.AddressesActivity
import com.ixravel.database.AppDatabase
import com.ixravel.database.AppDatabase_Impl
import com.ixravel.database.entities.ModifierItemDb
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody
import dialogs.AddressDetailsListener
import app.callbacks.CallbackDispatcher
import eax.EaxKey
import eax.EaxParameters
import eax.EaxVariant
import functions.ValueProducer
import network.ApiParams
import holders.SecretBytes
import home.HomeView
import lazyinit.LazyValue
import com.google.android.gms.tasks.OnCompleteListener
import core.AppManager
import address.AddressPresenter
import com.google.android.datatransport.Priority
import scheduling.TaskTracker
import services.ContentService
import session.SessionInfo
import androidx.room.RoomSQLiteQuery
import transport.TransportContext
import kotlin.reflect.KClass
import app.util.MiscUtils
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ScheduledFuture

/**
 * Three-slot holder whose members serve several unrelated roles: a Room access object for
 * modifier items, key and context builders, a lazy navigation-arguments reader and callbacks.
 */
class ModifierItemStore : AddressDetailsListener, LazyValue<Any>, OnCompleteListener<Any> {

    /**
     * Database, navigation-arguments class, HomeView, backend name, key parameters, TaskTracker or
     * Place, depending on the role.
     */
    @JvmField
    var first: Any? = null

    /**
     * Insert adapter, Bundle producer, main slide list, extras bytes, SecretBytes, task name or
     * Address, depending on the role.
     */
    @JvmField
    var second: Any? = null

    /**
     * Delete statement, cached navigation arguments, mid-slider list, Priority, optional key id,
     * ScheduledFuture or AddressesActivity, depending on the role.
     */
    @JvmField
    var third: Any? = null

    /** The address row's popup menu (a com.ixravel.addresses.views.AddressMenuHandler) that DispatchWrapper reaches. */
    @JvmField
    var extra: Any? = null

    /**
     * Leaves every slot null, so build and the key builders throw until the needed slots are
     * filled.
     */
    constructor()


    /**
     * Stores the three values as given, with no checks; the casts in later methods are where a
     * wrong type shows up.
     */
    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Third stays null here, so isInitialized reports false until getValue first reads the
     * arguments.
     */
    constructor(navArgsClass: KClass<*>, argumentDefinitions: ValueProducer<Bundle>) {
        first = navArgsClass
        second = argumentDefinitions
    }



    /**
     * Both lists are created before any slider call, so refreshMidSlider can clear third and
     * loadSlider can replace second without null checks.
     */
    constructor(element: HomeView) {
        second = ArrayList<Any?>()
        third = ArrayList<Any?>()
        first = element
    }

    /**
     * The insert runs inside one transaction: if it throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back, so none of the passed items is kept. Must be called off the
     * main thread.
     */
    fun insertAll(vararg modifierItemDbItems: ModifierItemDb?) {
        val __db: AppDatabase = first as AppDatabase_Impl
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            (second as ModifierItemInsertAdapter).insert(modifierItemDbItems)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the rows whose id is among the given ids for one application, in cursor order, one
     * ModifierItemDb per row.
     */
    fun findByIds(
        appId: String?,
        modifierItemIds: Array<String?>
    ): ArrayList<ModifierItemDb> {
        val _stringBuilder =
            StringBuilder("SELECT * FROM modifier_items WHERE application_id = ? AND id IN (")
        val _inputSize = modifierItemIds.size
        // One placeholder per id, so two ids give "... id IN (?,?)" and a statement with three
        // arguments.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statementCount = 1 + _inputSize
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _statementCount)
        var _argIndex = 1
        // A null appId binds SQL NULL, and application_id = NULL is never true, so no rows come
        // back in that case.
        if (appId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, appId)
        }
        // Ids are bound from index 2 on because index 1 holds the application id.
        _argIndex = 2
        for (_item in modifierItemIds) {
            // A null id binds NULL, which matches no row under the same SQL rule.
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        val __db: AppDatabase = first as AppDatabase_Impl
        __db.assertNotMainThread()
        // The query runs without a transaction, unlike the write methods.
        val _cursor = __db.query(_statement)
        try {
            // Column indexes are resolved once by name before the loop, and the lookup throws if a
            // column is absent from the result.
            val _cursorIndexOfItemGroupModifierId =
                MiscUtils.columnIndexOrThrow(_cursor, "item_group_modifier_id")
            val _cursorIndexOfApplicationId = MiscUtils.columnIndexOrThrow(_cursor, "application_id")
            val _cursorIndexOfId = MiscUtils.columnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfMenuItemId = MiscUtils.columnIndexOrThrow(_cursor, "menu_item_id")
            val _cursorIndexOfModifierGroupId =
                MiscUtils.columnIndexOrThrow(_cursor, "modifier_group_id")
            val _cursorIndexOfData = MiscUtils.columnIndexOrThrow(_cursor, "data")
            val _cursorIndexOfCreated = MiscUtils.columnIndexOrThrow(_cursor, "created")
            // Sized to the row count so the list does not grow while filling.
            val _result = ArrayList<ModifierItemDb>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item_1: ModifierItemDb
                _item_1 = ModifierItemDb()
                val _tmpItemGroupModifierId: String?
                if (_cursor.isNull(_cursorIndexOfItemGroupModifierId)) {
                    _tmpItemGroupModifierId = null
                } else {
                    _tmpItemGroupModifierId = _cursor.getString(_cursorIndexOfItemGroupModifierId)
                }
                _item_1.itemGroupModifierId = _tmpItemGroupModifierId
                val _tmpApplicationId: String?
                if (_cursor.isNull(_cursorIndexOfApplicationId)) {
                    _tmpApplicationId = null
                } else {
                    _tmpApplicationId = _cursor.getString(_cursorIndexOfApplicationId)
                }
                _item_1.applicationId = _tmpApplicationId
                val _tmpId: String?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                }
                _item_1.id = _tmpId
                val _tmpMenuItemId: String?
                if (_cursor.isNull(_cursorIndexOfMenuItemId)) {
                    _tmpMenuItemId = null
                } else {
                    _tmpMenuItemId = _cursor.getString(_cursorIndexOfMenuItemId)
                }
                _item_1.menuItemId = _tmpMenuItemId
                val _tmpModifierGroupId: String?
                if (_cursor.isNull(_cursorIndexOfModifierGroupId)) {
                    _tmpModifierGroupId = null
                } else {
                    _tmpModifierGroupId = _cursor.getString(_cursorIndexOfModifierGroupId)
                }
                _item_1.modifierGroupId = _tmpModifierGroupId
                val _tmpData: String?
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData)
                }
                _item_1.data = _tmpData
                // Unlike the text columns, created is read without a null check.
                val _tmpCreated: Long
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated)
                _item_1.created = _tmpCreated
                _result.add(_item_1)
            }
            return _result
        } finally {
            // Closing the cursor and releasing the statement in finally returns both even when
            // reading a row throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Deletes through the shared statement held in third; it must not run on the main thread.
     */
    fun deleteById(modifierItemId: String?) {
        val __db: AppDatabase = first as AppDatabase_Impl
        __db.assertNotMainThread()
        val statement = third as ModifierItemDeleteStatement
        val _stmt = statement.acquire()
        var _argIndex = 1
        if (modifierItemId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, modifierItemId)
        }
        // The statement is bound before the transaction opens, and a failed delete rolls back
        // because setTransactionSuccessful is skipped.
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // The statement goes back to its holder only after the transaction ends, whether or
            // not the delete succeeded.
            statement.release(_stmt)
        }
    }

    // Reads the navigation arguments once through the generated static fromBundle method and caches them.
    override fun getValue(): Any {
        // Third doubles as the cache, so the Bundle producer and reflection run only on the first
        // call.
        var args = third as NavArgs?
        if (args == null) {
            val arguments = (second as ValueProducer<*>).invoke() as Bundle
            // The method lookup is cached per arguments class in this shared map, so each class is
            // reflected at most once.
            val methodMap = androidx.navigation.g_2.b
            val navArgsClass = first as KClass<*>
            var method = methodMap.get(navArgsClass) as Method?
            if (method == null) {
                // Arrays.copyOf with length 1 passes a one-entry array of parameter types to
                // getMethod.
                method = navArgsClass.java
                    .getMethod("fromBundle", *Arrays.copyOf(androidx.navigation.g_2.a, 1))
                methodMap.put(navArgsClass, method)
            }
            // Invoked with a null receiver because fromBundle is static; the result is stored in
            // third for later calls and for isInitialized.
            args = method.invoke(null, arguments) as NavArgs
            third = args
        }
        return args
    }

    fun build(): TransportContext {
        // Collects the name of each missing required property; with both absent the message reads
        // "Missing required properties: backendName priority". The bytes in second are optional.
        var missing = ""
        if ((first as String?) == null) {
            missing += " backendName"
        }
        if ((third as Priority?) == null) {
            missing += " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportContext(first as String?, second as ByteArray?, third as Priority?)
    }

    /**
     * Rejects null at once, so build reports backendName only when this setter was never called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    /**
     * Needs parameters in first and SecretBytes in second; third is the optional key id.
     */
    fun buildEaxKey(): EaxKey {
        val parameters = first as EaxParameters?
        if (parameters != null) {
            val keyMaterial = second as SecretBytes?
            if (keyMaterial != null) {
                val length = (keyMaterial.payload as ImmutableBytes).array.size
                // The material length must equal the size the parameters declare, so 32 bytes
                // against a 16-byte size throws.
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                val noPrefix = EaxVariant.NO_PREFIX
                val variant = parameters.variant
                // An id is required exactly when the variant is not NO_PREFIX; these two checks
                // reject each mismatch.
                if (variant != noPrefix && (third as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (variant == noPrefix && (third as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }

                // The prefix is empty for NO_PREFIX, otherwise one marker byte then the id as four
                // big-endian bytes: CRUNCHY uses 0, TINK uses 1, so id 5 with TINK gives 01 00 00
                // 00 05.
                val outputPrefix = if (variant == noPrefix) {
                    ImmutableBytes.copyOf(ByteArray(0))
                } else if (variant == EaxVariant.CRUNCHY) {
                    val prefixBytes = ByteBuffer.allocate(1 + 4).put(0.toByte()).putInt(third as Int).array()
                    ImmutableBytes.copyOf(prefixBytes)
                } else {
                    if (variant != EaxVariant.TINK) {
                        throw IllegalStateException("Unknown AesEaxParameters.Variant: " + (first as EaxParameters).variant)
                    }
                    val prefixBytes = ByteBuffer.allocate(1 + 4).put(1.toByte()).putInt(third as Int).array()
                    ImmutableBytes.copyOf(prefixBytes)
                }
                return EaxKey(parameters, keyMaterial.payload as ImmutableBytes, outputPrefix, third as Int?)
            }
        }
        // Reached when either the parameters or the key material is null.
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }


    /**
     * Runs the same size and id checks as buildEaxKey on CmacParameters.
     */
    fun buildCmacKey(): CmacKey {
        val parameters = first as CmacParameters?
        if (parameters != null) {
            val keyMaterial = second as SecretBytes?
            if (keyMaterial != null) {
                val length = (keyMaterial.payload as ImmutableBytes).array.size
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                val noPrefix = CmacVariant.NO_PREFIX
                val variant = parameters.variant
                if (variant != noPrefix && (third as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (variant == noPrefix && (third as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val outputPrefix: ImmutableBytes
                if (variant == noPrefix) {
                    outputPrefix = ImmutableBytes.copyOf(ByteArray(0))
                } else if (variant != CmacVariant.LEGACY && variant != CmacVariant.CRUNCHY) {
                    if (variant != CmacVariant.TINK) {
                        throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: "
                                + (first as CmacParameters).variant)
                    }
                    outputPrefix = ImmutableBytes.copyOf(
                        ByteBuffer.allocate(1 + 4)
                            .put(1.toByte())
                            .putInt(third as Int)
                            .array()
                    )
                } else {
                    outputPrefix = ImmutableBytes.copyOf(
                        ByteBuffer.allocate(1 + 4)
                            .put(0.toByte())
                            .putInt(third as Int)
                            .array()
                    )
                }
                return CmacKey(first as CmacParameters, outputPrefix)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }


    /**
     * True once third holds a value, which for the navigation role means getValue has cached the
     * arguments.
     */
    override fun isInitialized(): Boolean {
       return third != null
    }



    /**
     * Removes the finished task's name from the tracker's pending collection, locking on that
     * collection so concurrent changes to it are serialized.
     */
    override fun onComplete(task: Task<Any>) {
        val r = first as TaskTracker
        val taskName = second as String?
        val cancel = third as ScheduledFuture<*>?
        synchronized(r.pending) { r.pending.remove(taskName) }
        // Passing false cancels the scheduled future without interrupting it if it is already
        // running.
        cancel!!.cancel(false)
    }


    /**
     * Dismisses the dialog and shows loading before the request, so the loading state lasts until
     * the request's callback runs.
     */
    override fun saveCustomerAddress(d: Dialog, selectedArea: String?, selectedDistrict: String?, selectedCity: String?) {
        d.dismiss()
        val activity = third as AddressesActivity
        activity.showLoadingDialog()
        val ds = activity.presenter as AddressPresenter
        // A selected Place wins; only when first is null is the geocoded Address in second used.
        val place = first as Place?
        val body: CreateCustomerAddressBody = if (place != null) {
            // The Place's name and coordinates fill the address body; latLng is asserted non-null.
            CreateCustomerAddressBody(
                "",
                selectedDistrict,
                "",
                "",
                "",
                "",
                "",
                place.name,
                place.latLng!!.latitude,
                place.latLng!!.longitude,
                selectedArea,
                selectedCity,
                ""
            )
        } else {
            // The first address line stands in for the place name.
            val address = second as Address
            CreateCustomerAddressBody(
                "",
                selectedDistrict,
                "",
                "",
                "",
                "",
                "",
                address.getAddressLine(0),
                address.latitude,
                address.longitude,
                selectedArea,
                selectedCity,
                ""
            )
        }
        // Posts the address for the current customer, with the presenter wrapped in the callback
        // that handles the response.
        ApiClient.getCustomerClient().createCustomerAddress(body, SessionInfo.customerId(), MultiCallback(ds, 6))

    }

    fun loadSlider() {
        val client = ApiClient.contentClient()
        // As for the mid slider, the request is sent only when a SliderId is stored (the brand's settings bring it, and
        // MainActivity then loads the slides again); otherwise the view receives an empty list at once, as an empty
        // id's answer would give, which could come after that reload's and hide its slides.
        val sliderId = AppManager.getInstance().preferences.getString("SliderId", "")
        if (sliderId.isNullOrEmpty()) {
            // Second is replaced with a fresh empty list rather than cleared, and that list is
            // what the view receives.
            second = ArrayList<com.ixravel.solosdk.api.models.objects.Slide>()
            (first as HomeView).showSlides(second as ArrayList<com.ixravel.solosdk.api.models.objects.Slide>)
            return
        }
        // The response comes back to this store through the callback wrapper.
        val callback = MultiCallback(this, 7)
        val headers = ApiParams.instance.buildParams()
        client.enqueue((client.service as ContentService).getSlider(sliderId, headers), callback)
    }

    fun refreshMidSlider() {
        // Same pattern as loadSlider, keyed on MidSliderId, but the request is made here only when
        // an id is stored.
        if (!AppManager.getInstance().preferences.getString("MidSliderId", "")!!.isEmpty()) {
            val client = ApiClient.contentClient()
            // The preference is read a second time for the request itself.
            val sliderId = AppManager.getInstance().preferences.getString("MidSliderId", "")
            val callback = CallbackDispatcher(this, 7)
            val headers = ApiParams.instance.buildParams()
            client.enqueue((client.service as ContentService).getSlider(sliderId, headers), callback)
            return
        }
        // With no stored id, the existing mid-slider list is cleared in place, so third keeps the
        // same instance, and the view is shown no banners.
        val midSliders = third as ArrayList<Any?>
        midSliders.clear()
        (first as HomeView).showBanners(third as ArrayList<com.ixravel.solosdk.api.models.objects.Slide>)
    }
}
