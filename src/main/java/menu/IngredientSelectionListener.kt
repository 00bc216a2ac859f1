package menu

import com.ixravel.solosdk.api.models.objects.Ingredient

/** The ingredient rows' listener: a row's ingredient was tapped while [wasSelected]. */
interface IngredientSelectionListener {
    fun setIngredientSelected(wasSelected: Boolean, ingredient: Ingredient)
}
