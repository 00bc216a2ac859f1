// Stands in for a library's two obfuscated objects (role unclear) that SwitchLambda 28 and its last kind hand to a
// delayed ClearCacheTask (kinds 17 and 18).
package j8

class h_2

class j_2
