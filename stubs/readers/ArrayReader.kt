// Stands in for kotlin-reflect's reader of an array annotation argument (kind 2), owned by the visitor that made it.
package readers

import metadata.ArgumentVisitor
import metadata.ArrayArgumentVisitor

class ArrayReader(@JvmField val owner: ArgumentVisitor, @JvmField val kind: Int) : ArrayArgumentVisitor
