// Stands in for the library type FragmentActionLambda's kind 24 checks its argument against (see app/lambdas/ScreenConfig.kt).
package results

class ResultHolder
