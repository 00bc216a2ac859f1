/*
 * Returns the second pair's Int when both pairs' texts are non-blank, otherwise null; lists with
 * fewer than two pairs throw IndexOutOfBoundsException.
 */
package app.validation

class TextPairValidator : (List<Pair<String, Int>>) -> Int? {
    override fun invoke(input: List<Pair<String, Int>>): Int? {
        val firstText = input[0].first
        val second = input[1]
        val secondText = second.first
        val value = second.second
        return if (firstText.isNotBlank() && secondText.isNotBlank()) value else null
    }

    companion object {
        val instance = TextPairValidator()
    }
}
