// Stands in for a library type that one constructor of the merged FragmentActionLambda takes (kind 24, which only
// checks its argument's type, ResultHolder); which library it is, is unclear.
package app.lambdas

class ScreenConfig
