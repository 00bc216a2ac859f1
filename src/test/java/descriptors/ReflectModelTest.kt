/*
 * Checks that ClassDescriptorKey equality depends on the descriptor instance and not its name, and
 * that a SupertypesHolder starts with the default error type as its supertypes.
 */
package descriptors

import auth.verification.SupertypesHolder
import classes.ClassDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import typesystem.errors.ErrorTypes

class ReflectModelTest {
    @Test
    fun classDescriptorKeysMatchOnTheSameDescriptorOnly() {
        val order = ClassDescriptor("Order")
        val key = ClassDescriptorKey(order)
        assertEquals(key, ClassDescriptorKey(order))
        assertEquals(key.hashCode(), ClassDescriptorKey(order).hashCode())
        // A second descriptor with the same name "Order" is a different key, so equality follows
        // the instance.
        assertNotEquals(key, ClassDescriptorKey(ClassDescriptor("Order")))
        // A key never equals the raw descriptor it wraps.
        assertNotEquals(key, order)
        // getType returns the descriptor's own defaultType instance.
        assertSame(order.defaultType, key.getType())
        assertEquals("Class{Order}", key.toString())
    }

    @Test
    fun supertypesStartAsTheErrorTypeUntilWorkedOut() {
        val all = listOf(ClassDescriptor("Any").defaultType)
        val holder = SupertypesHolder(all)
        // The list passed in is kept as the same instance.
        assertSame(all, holder.allSupertypes)
        // Until supertypes are worked out, they are a one-element list holding
        // ErrorTypes.defaultError.
        assertEquals(listOf(ErrorTypes.defaultError), holder.supertypes)
    }
}
