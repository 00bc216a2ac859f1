/*
 * Packs several small callbacks into one function object whose integer kind picks the behaviour on
 * each invoke. Kinds 0 to 6 act on an activity for their side effect and return Unit. Kind 7
 * splits order and product attribute pairs into keyed maps. Kinds 8 to 11 read one field or format
 * a stack frame, and the rest turn an entry into a small keyed map. The companion holds shared
 * one-argument instances for kinds 7 through 14.
 */
package app.orders.ui

import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.main.NavigationActivity
import entries.DataRecord
import entries.KeyedValue
import entries.NamedValue
import entries.OrdersAndGroups
import keys.AttributesKey
import keys.DataKey
import keys.GroupAttributesKey
import keys.IdKey
import keys.MetaKey
import keys.NameKey
import keys.SharedAttributesKey
import keys.ValueKey
import kotlin.jvm.internal.Lambda
import records.ActionData

class ActionMapper(arity: Int, val kind: Int) : Lambda<Any>(arity), (Any) -> Any {

    companion object {
        @JvmField
        val splitSharedAttributes = ActionMapper(1, 7)

        @JvmField
        val labelSelector = ActionMapper(1, 8)

        @JvmField
        val nameSelector = ActionMapper(1, 9)

        @JvmField
        val valueSelector = ActionMapper(1, 10)

        @JvmField
        val stackFrameFormatter = ActionMapper(1, 11)

        @JvmField
        val namedValueMapper = ActionMapper(1, 12)

        @JvmField
        val keyedValueMapper = ActionMapper(1, 13)

        @JvmField
        val dataRecordMapper = ActionMapper(1, 14)
    }

    /**
     * The input is cast to the type the kind expects, so a mismatched argument throws
     * ClassCastException. Any kind outside 0 to 13 falls to the last branch and is treated as a
     * DataRecord.
     */
    override fun invoke(input: Any): Any {
        return when (kind) {
            0 -> {
                (input as BaseActivity).showLoadingDialog()
                Unit
            }
            1, 3, 5 -> {
                (input as MainActivity).setOrderToolbarVisible(false)
                Unit
            }
            2, 4, 6 -> {
                (input as NavigationActivity).setOrderToolbarVisible(false)
                Unit
            }
            7 -> {
                val data = input as OrdersAndGroups
                val orders = data.orders
                val productGroups = data.productGroups
                // Example: groups [(a,1),(b,2)] and [(a,1),(c,3)] give groupSize 2. Because (a,1)
                // occurs twice, the shared map is {a=1} and the groups become {b=2} and {c=3}.
                // With no groups, groupSize is 0 and nothing is shared.
                val groupSize = productGroups.size
                val groups = productGroups.flatten()
                // Pairs present in every group are moved to the shared map and removed from each group
                val pickerGroups = groups.groupBy { it }
                    .filter { it.value.size == groupSize }
                    .map { it.key }
                val pickerIds = pickerGroups
                    .map { it.first }
                    .toSet()
                // Removal is by first element only, so once a is a shared key, a pair such as
                // (a,5) in some group is dropped as well.
                val uniquePickers = productGroups
                    .map { group -> group.filter { product -> product.first !in pickerIds } }
                mapOf(
                    AttributesKey.key() to orders.toMap(),
                    SharedAttributesKey.key() to pickerGroups.toMap(),
                    GroupAttributesKey.key() to uniquePickers.map { it.toMap() }
                )
            }
            8 -> (input as ActionData).label
            9 -> (input as ActionData).name
            10 -> (input as ActionData).value
            11 -> (input as StackTraceElement).toString()
            12 -> {
                val namedValue = input as NamedValue
                mapOf(
                    NameKey.key() to namedValue.name,
                    ValueKey.key() to namedValue.value
                )
            }
            13 -> {
                val keyedValue = input as KeyedValue
                mapOf(
                    ValueKey.key() to keyedValue.value,
                    IdKey.key() to keyedValue.id
                )
            }
            else -> {
                val dataRecord = input as DataRecord
                mapOf(
                    IdKey.key() to dataRecord.id,
                    DataKey.key() to dataRecord.data,
                    MetaKey.key() to dataRecord.meta
                )
            }
        }
    }
}
