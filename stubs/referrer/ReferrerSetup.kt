// Stands in for the Facebook SDK's install-referrer callback holder that DispatchWrapper kind 4 is made with.
package referrer

class ReferrerSetup
