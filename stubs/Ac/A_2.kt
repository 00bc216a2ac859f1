// Stands in for a kotlin-reflect descriptor kind under its release name (internal there), which
// app.callbacks.MultiCallback's visitor accepts and ignores.
package Ac

interface A_2
