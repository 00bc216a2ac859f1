// Stands in for kotlin-reflect's descriptor copy builder (FunctionDescriptor.CopyBuilder, internal there) and the
// parts it is configured with; CallbackDispatcher's kind-17 builder ignores them all and builds its fallback.
package descriptors

import annotations.AnnotationSet
import names.DescriptorName
import receivers.ReceiverDescriptor
import types.DescriptorType

interface CopiedDescriptor
interface DescriptorOwner
interface DescriptorKind
interface DescriptorModality
interface DescriptorVisibility

interface CopyBuilder {
    fun setOwner(owner: DescriptorOwner): CopyBuilder
    fun setName(name: DescriptorName): CopyBuilder
    fun setParameters(list: MutableList<*>?): CopyBuilder
    fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): CopyBuilder
    fun setType(type: DescriptorType): CopyBuilder
    fun setReceiver(receiver: ReceiverDescriptor?): CopyBuilder
    fun setKind(kind: DescriptorKind): CopyBuilder
    fun setVisibility(visibility: DescriptorVisibility): CopyBuilder
    fun setModality(modality: DescriptorModality?): CopyBuilder
    fun keepOriginal(): CopyBuilder
    fun keepSignature(): CopyBuilder
    fun keepParameterNames(): CopyBuilder
    fun keepSource(): CopyBuilder
    fun hideForResolution(): CopyBuilder
    fun hideSignatureClash(): CopyBuilder
    fun dropFromContainer(): CopyBuilder
    fun build(): CopiedDescriptor
}
