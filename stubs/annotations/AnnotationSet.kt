// Stands in for kotlin-reflect's Annotations (internal there): the annotations a descriptor carries.
package annotations

interface AnnotationSet
