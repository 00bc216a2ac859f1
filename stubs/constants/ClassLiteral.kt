// Stands in for kotlin-reflect's ClassLiteralValue: a class named in an annotation argument.
package constants

class ClassLiteral
