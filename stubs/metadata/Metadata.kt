// Stands in for kotlin-reflect internals: the JVM metadata version and the annotation argument visitors of a
// Kotlin class file.
package metadata

import classids.ClassIdentifier
import constants.ClassLiteral
import naming.SimpleName

class MetadataVersion

interface ArgumentVisitor {
    fun visitAnnotation(classId: ClassIdentifier, name: SimpleName): ArgumentVisitor?

    fun visitClassLiteral(name: SimpleName, value: ClassLiteral)

    fun visitEnum(name: SimpleName, enumClassId: ClassIdentifier, enumEntryName: SimpleName)

    fun visitEnd()

    fun visitValue(name: SimpleName?, value: Any?)

    fun visitArray(name: SimpleName): ArrayArgumentVisitor?
}

interface ArrayArgumentVisitor
