// Stands in for a library result type under its release name (unclear which library).
package m2

class h_2
