// Stands in for the device-identification SDK's request method type (obfuscated), which ReportBuilder.b() returns.
package e5

/** How a request is sent; [name] is the holder it came from (the SDK hides the value). */
class a_2(val name: String)
