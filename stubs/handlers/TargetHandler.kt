// Stands in for kotlin-reflect's error-function descriptor owner (internal there) that CallbackDispatcher's
// kind-17 copy builder is made for.
package handlers

interface TargetHandler
