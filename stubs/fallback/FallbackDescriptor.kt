// Stands in for kotlin-reflect's error-function descriptor (internal there): what the kind-17 copy builder builds.
package fallback

import descriptors.CopiedDescriptor

class FallbackDescriptor : CopiedDescriptor
