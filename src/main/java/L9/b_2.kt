package L9

import com.ixravel.solosdk.api.models.objects.Ingredient

/** The ingredient rows' listener (its release name): a row's ingredient was tapped while [wasSelected]. */
interface b_2 {
    fun setIngredientSelected(wasSelected: Boolean, ingredient: Ingredient)
}
