// Stands in for kotlin-reflect's KotlinTarget / KotlinRetention entry under its release name.
package Ob

class m_2(val name: String)
