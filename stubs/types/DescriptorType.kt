// Stands in for the kotlin-reflect type a descriptor copy is given (internal there).
package types

interface DescriptorType
