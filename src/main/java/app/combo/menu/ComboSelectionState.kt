/*
 * Holds the choices a user is making on a combo meal screen and turns them into prices, validation
 * results and visibility changes. The first constructor ties the state to a ComboMealActivity and
 * sets itself as that activity's selectionState. The methods then read and change the MenuItem in
 * menuItem and the component lists in componentsByIndex, and call back into the activity to enable
 * or disable Next, show errors and refresh its binding. calculatePrice walks sizes, variants,
 * add-ons, modifier groups, ingredients and the combo entry for the selected size. It writes the
 * total to the activity and the current page, and returns the price for one unit. Pricing,
 * validation and free-allowance tracking skip groups whose visibility value is "hidden", so their
 * results depend on the rule methods having run after the latest change to a selection.
 */
package app.combo.menu

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager2.widget.ViewPager2

import com.ixravel.combo.ComboMealActivity
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem
import com.ixravel.solosdk.api.models.objects.MenuItem
import com.ixravel.solosdk.api.models.objects.MenuItemComponents
import com.ixravel.solosdk.api.models.objects.ModifierGroup
import com.ixravel.solosdk.api.models.objects.ModifierItem

import java.io.Serializable

import core.AppConfig
import core.AppManager
import helpers.AppHelpers as MenuHelper
import pages.ComboPage
import records.Record
import support.MemoryInfoHolder

/**
 * Model objects are changed in place: the reset, visibility-rule and flag methods alter the same
 * MenuItem, component and modifier objects that pricing and validation read later, and nothing is
 * copied.
 */
class ComboSelectionState {
    /**
     * The MenuItem being configured. It stays null after the first constructor until a caller
     * assigns it. changeQuantity, checkMinimumExtras and calculatePrice (when the item has sizes)
     * cast it to a non-null MenuItem, while the notify and rule methods check it for null first.
     */
    @JvmField
    var menuItem: Any? = null
    @JvmField
    var label: Serializable? = null
    /**
     * Maps a component index to its MenuItemComponents. notifySelectedComponent,
     * validateComponent, applyVisibilityRules and resetComponentDefaults look up entries by index,
     * and each one handles an index that has no entry without failing.
     */
    @JvmField
    val componentsByIndex: Serializable?
    @JvmField
    var index = 0
    /**
     * The owning screen. Every UI call casts it to ComboMealActivity, and a null binding on that
     * activity makes each method skip its view updates.
     */
    @JvmField
    val activity: Any?
    @JvmField
    val pendingSelections: Serializable?
    @JvmField
    val freeModifierFlags: Serializable?
    @JvmField
    val history: Serializable?
    @JvmField
    val buffer: Any?

    constructor(activity: ComboMealActivity) {
        this.activity = activity
        // The map starts empty, so every index-based lookup finds nothing until entries are put
        // into it.
        componentsByIndex = HashMap<Int, MenuItemComponents>()
        // Registering here lets the activity reach this state through selectionState as soon as
        // the state is built.
        activity.selectionState = this
        ArrayList<Any>()
        pendingSelections = HashMap<Any, Any>()
        history = ArrayList<Any>()
        buffer = MemoryInfoHolder(9)
        // Keyed by modifier group id. updateFreeModifierFlag writes true here once a group's free
        // allowance is used up, and false while some of it remains.
        freeModifierFlags = HashMap<String, Boolean>()
    }

    /**
     * Stores each argument exactly as given, without creating maps or registering with an
     * activity. The other methods cast the fields to HashMap and ComboMealActivity, so they expect
     * an instance from the first constructor.
     */
    constructor(
        activity: String?,
        componentsByIndex: String?,
        pendingSelections: String?,
        freeModifierFlags: String?,
        menuItem: Record?,
        label: String?,
        history: String?,
        buffer: String?,
        index: Int
    ) {
        this.activity = activity
        this.componentsByIndex = componentsByIndex
        this.pendingSelections = pendingSelections
        this.freeModifierFlags = freeModifierFlags
        this.menuItem = menuItem
        this.label = label
        this.history = history
        this.buffer = buffer
        this.index = index
    }

    /**
     * Changes the item quantity by one, then refreshes the decrement button and the quantity label
     * and prices the item again. For example, quantity 2 with increment false becomes 1, which
     * leaves the decrement button unfocusable, unclickable and gray.
     */
    fun changeQuantity(increment: Boolean) {
        // A decrement at quantity 1 is ignored, so a quantity that starts at 1 or more never drops
        // below 1 here.
        if (!increment && (menuItem as MenuItem).attributes.quantity > 1) {
            (menuItem as MenuItem).attributes.quantity = (menuItem as MenuItem).attributes.quantity - 1
        }
        if (increment) {
            (menuItem as MenuItem).attributes.quantity = (menuItem as MenuItem).attributes.quantity + 1
        }
        val quantity = (menuItem as MenuItem).attributes.quantity
        val storeHeader = (activity as ComboMealActivity).binding
        if (storeHeader != null) {
            // The decrement button is enabled only while the quantity is not 1. It is tinted with
            // MenuHelper.getPrimaryColor() when enabled and with a fixed gray when disabled.
            val bool = quantity != 1
            val target = storeHeader.decreaseButton as AppCompatImageButton
            target.setFocusable(bool)
            target.setClickable(quantity != 1)
            if (quantity != 1) {
                target.setColorFilter(MenuHelper.getPrimaryColor(), PorterDuff.Mode.SRC_IN)
            } else {
                target.setColorFilter(Color.parseColor("#BEBEBE"), PorterDuff.Mode.SRC_IN)
            }
            val numberString = AppConfig.localizeNumber(quantity.toString())
            storeHeader.quantityText.setText(numberString)
        }
        // Pricing again with the new quantity updates both the activity total and the price text
        // on the visible page.
        calculatePrice(menuItem as MenuItem, -1)
    }

    /**
     * Looks up the component at componentIndex. If one of its items is selected, this enables Next
     * and passes that item's position in the list to listener. When the index has no entry or no
     * item is selected, neither the activity nor the listener is called.
     */
    fun notifySelectedComponent(componentIndex: Int, listener: (Int) -> Unit) {
        val components =
            (componentsByIndex as HashMap<Int, MenuItemComponents>)[componentIndex]
        if (components != null) {
            // The first selected item in list order is the one reported, even if more than one is
            // marked selected.
            val selectedComponent = components.items.firstOrNull { true.equals(it.selected) }
            if (selectedComponent != null) {
                if (selectedComponent.selected) {
                    (activity as ComboMealActivity).enableNext()
                    listener.invoke(components.items.indexOf(selectedComponent))
                } else {
                    (activity as ComboMealActivity).disableNext()
                }
            }
        }
    }

    /**
     * Same pattern as notifySelectedComponent, applied to the menu item's sizes. A null menuItem
     * or no selected size leaves Next and the listener untouched, and the listener gets the
     * position of the first selected size.
     */
    fun notifySelectedSize(listener: (Int) -> Unit) {
        val currentItem = menuItem as MenuItem?;
        if (currentItem !== null) {
            val sizeModifierItems = currentItem.sizes.modifierItems;
            val firstSelectedItem: ModifierItem? = sizeModifierItems.firstOrNull { true.equals(it.attributes.isSelected) };
            if (firstSelectedItem !== null) {
                if (firstSelectedItem.attributes.isSelected) {
                    (activity as ComboMealActivity).enableNext()
                    listener.invoke(currentItem.sizes.modifierItems.indexOf(firstSelectedItem));
                } else {
                    (activity as ComboMealActivity).disableNext()
                }
            }
        }
    }

    /**
     * Builds the price for one unit from these parts: the base price or the selected size, the
     * first selected variant and add-on, visible modifier groups beyond their free allowance,
     * selected ingredients, and the selected components of the combo entry for the chosen size. It
     * stores quantity times that price on the activity, shows it on the current page and returns
     * the one-unit value.
     */
    fun calculatePrice(item: MenuItem, itemPosition: Int): Double {
        // A pricing context is fetched only when AppManager has an order store; otherwise getPrice
        // receives null.
        val dispRetriveLocation =
            if (AppManager.getInstance().getOrderStore() != null) MenuHelper.getPricingContext() else null
        var finalPrice = item.getPrice(dispRetriveLocation)
        // The selected size picks the combo entry used below
        var positionIndex = 0
        // When the item has sizes and the current menuItem is not a promotion, the price restarts
        // at 0 so the selected size supplies it. A promotion keeps getPrice's value as the
        // starting amount. This check reads this.menuItem, not the item argument.
        val items = MenuHelper.sizeCount(item)
        if (items > 0) {
            if (!(this.menuItem as MenuItem).isPromotion) {
                finalPrice = 0.0
            }
            var index = 0
            // Only the first selected size counts, and its position in sizeItems becomes
            // positionIndex. For example, if the third size is selected, positionIndex is 2 and
            // combo[2] is priced below. With no size selected it stays 0.
            for (sizeItem in MenuHelper.sizeItems(item)) {
                val modifierItem = sizeItem as ModifierItem
                if (true.equals(modifierItem.attributes.isSelected)) {
                    finalPrice = MenuHelper.addModifierPrice(modifierItem, finalPrice)
                    positionIndex = index
                    break
                } else {
                    index++
                }
            }
        }

        // Variants and add-ons each add at most one item, because each loop stops at the first
        // selected one.
        for (variantItem in MenuHelper.variantItems(item)) {
            val modifierItem = variantItem as ModifierItem
            if (true.equals(modifierItem.attributes.isSelected)) {
                finalPrice = MenuHelper.addModifierPrice(modifierItem, finalPrice)
                break
            }
        }

        for (addOnItem in MenuHelper.addOnItems(item)) {
            val modifierItem = addOnItem as ModifierItem
            if (true.equals(modifierItem.attributes.isSelected)) {
                finalPrice = MenuHelper.addModifierPrice(modifierItem, finalPrice)
                break
            }
        }

        // Process modifier groups
        for (modifierGroup in item.modifierGroups) {
            val visibilityConfigX = modifierGroup.attributes.visibilityConfig;
            // Groups whose visibility initial value is "hidden", in any letter case, are left out
            // of the price. A missing config or a missing initial value counts as visible.
            if (!(visibilityConfigX != null && visibilityConfigX.initialValue != null) || !visibilityConfigX.initialValue.equals("hidden", true)) {
                modifierGroup.attributes.freeModifiersCount
                var currentIdx = 0

                val iterator = modifierGroup.modifierItems.iterator();
                while (iterator.hasNext()) {
                    val modifierItem = iterator.next();
                    if (modifierItem.attributes.isSelected) {

                        // Selected items use up the group's free allowance in list order. While
                        // currentIdx is below freeModifiersCount, the item's
                        // MenuHelper.addQuantity result decides whether it crosses the limit. Once
                        // it does, only the units above the limit are charged and currentIdx is
                        // set to the limit, so later items are charged in full. Example: limit 2
                        // and an addQuantity result of 3 charge one unit of the item's price.
                        if (modifierGroup.attributes.freeModifiersCount > 0 && (currentIdx < modifierGroup.attributes.freeModifiersCount)) {

                            val type = MenuHelper.addQuantity(modifierItem, currentIdx)

                            if (type >= modifierGroup.attributes.freeModifiersCount) {
                                modifierGroup.attributes.freeModifiersCount
                                currentIdx = modifierGroup.attributes.freeModifiersCount
                                finalPrice =
                                    finalPrice + (modifierItem.attributes.price * (type - modifierGroup.attributes.freeModifiersCount))
                            } else {
                                modifierGroup.attributes.freeModifiersCount
                                // Below the limit the item is free, and its quantity is added to
                                // the running count.
                                currentIdx = currentIdx + modifierItem.attributes.quantity
                            }
                        } else {
                            // A group with no allowance, or one whose allowance is used up,
                            // charges price times quantity.
                            finalPrice =
                                finalPrice + (modifierItem.attributes.price * modifierItem.attributes.quantity)
                        }
                    }
                }

                if (currentIdx == 0) {
                    modifierGroup.attributes.freeModifiersCount
                }
            }
        }

        // Process ingredients
        for (ingredient in item.ingredients) {
            // Each selected ingredient adds its price once, whatever its quantity.
            if (ingredient.attributes.isSelected) {
                finalPrice += ingredient.attributes.price
            }
        }

        // Process combo items
        try {
            // The whole combo block runs inside the try. Any exception in it, for example a
            // positionIndex outside the combo list, is printed, and the price built up to that
            // point is still used.
            if (item.isCombo) {
                // Only the combo entry at the selected size's position is priced. Each selected
                // item of its components adds its price and its modifier charges.
                for (key in item.combo[positionIndex].components) {
                    val components = key.items

                    for (componentItem in components) {
                        if (componentItem.selected) {
                            // Component prices count unless the item is sandwich only
                            if (!item.isSandwichOnly) {
                                finalPrice += componentItem.price
                            }

                            // Modifier groups on a selected component item are charged even when
                            // the item is sandwich only. Hidden groups are not skipped here,
                            // unlike the top-level groups above.
                            val modifierGroups = componentItem.modifierGroups
                            if (!modifierGroups.isEmpty()) {
                                for (modifierGroup in modifierGroups) {
                                    var modifierPositionIndex = 0
                                    for (modifierItem in modifierGroup.modifierItems) {
                                        if (true.equals(modifierItem.attributes.isSelected)) {
                                            if (modifierGroup.attributes.freeModifiersCount > 0 &&
                                                (modifierPositionIndex < modifierGroup.attributes.freeModifiersCount)
                                            ) {
                                                val quantity =
                                                    modifierItem.attributes.quantity
                                                val counted =
                                                    modifierPositionIndex + quantity
                                                // Example: freeModifiersCount 2. Item A has quantity
                                                // 1, so counted = 1 and A is free. Item B has quantity 3,
                                                // so counted = 4 and B is charged 4 - 2 = 2 units. Item C
                                                // has quantity 1 and the allowance is spent, so C is
                                                // charged for all of it.
                                                if (counted >= modifierGroup.attributes.freeModifiersCount) {
                                                    modifierPositionIndex =
                                                        modifierGroup.attributes.freeModifiersCount
                                                    finalPrice += modifierItem.attributes.price * (counted - modifierGroup.attributes.freeModifiersCount)
                                                } else {
                                                    modifierPositionIndex += quantity
                                                }
                                            } else {
                                                finalPrice += modifierItem.attributes.price * modifierItem.attributes.quantity
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The stored and displayed total is multiplied by the item quantity, but the return value
        // stays per unit. For example, a per-unit 4.5 with quantity 2 stores 9.0 and returns 4.5.
        val totalPrice = item.attributes.quantity * finalPrice  // Adjust for quantity

        // Update UI
        val storeHeader = (activity as ComboMealActivity).binding
        // All UI work needs the activity binding; without it the total is neither stored on the
        // activity nor shown.
        if (storeHeader != null) {
            (activity as ComboMealActivity).totalPrice = totalPrice
            // The page updated is the one at the ViewPager's current index. Its price text changes
            // only when its fragment is a ComboItemFragment with a non-null binding.
            val viewHolder = (activity as ComboMealActivity).pages[(storeHeader.viewPager as ViewPager2).currentItem] as ComboPage
            val fragment = viewHolder.fragment
            if (fragment is ComboItemFragment) {
                val basket = fragment.binding

                val priceView: TextView? = if (basket != null) basket.priceText as TextView else null
                priceView?.setText(AppConfig.formatPrice(totalPrice))
            }
        }

        return finalPrice
    }

    /**
     * Returns true only when the component at componentIndex has a selected item and every visible
     * modifier group of the first selected item meets its minimum. A missing component, or one
     * with nothing selected, returns false without a message. The first group below its minimum
     * shows an error and ends the check.
     */
    fun validateComponent(componentIndex: Int): Boolean {
        var validationPassed = false
        val hasSelected = (componentsByIndex as HashMap<Any?, Any?>)[componentIndex] as MenuItemComponents?
        if (hasSelected != null) {
            val selectedComponent = hasSelected.items.any { true.equals(it.selected) }
            if (selectedComponent) {
                validationPassed = true
                // Modifier minimums are checked only on the first selected item, even if more than
                // one item is marked selected.
                val selectedItem = hasSelected.items.firstOrNull { true.equals(it.selected) }
                if (selectedItem != null) {
                    val filteredModifierGroups = ArrayList<ModifierGroup>()
                    // Hidden groups are dropped using the same case-insensitive "hidden" test as
                    // pricing, so they never block validation.
                    for (modifierGroup in selectedItem.modifierGroups) {
                        // Filter out hidden modifier groups
                        if (modifierGroup.attributes.visibilityConfig != null && modifierGroup.attributes.visibilityConfig.initialValue != null) {
                            if (!modifierGroup.attributes.visibilityConfig.initialValue.equals(
                                    "hidden",
                                    true
                                )
                            ) {
                                filteredModifierGroups.add(modifierGroup)
                            }
                        } else {
                            filteredModifierGroups.add(modifierGroup)
                        }
                    }

                    for (modifierGroup in filteredModifierGroups) {
                        var positionIndex = 0
                        val modifierItems = modifierGroup.modifierItems
                        // A group's count is the running MenuHelper.addQuantity result over its
                        // selected items, and it is compared with the group's minimum below.
                        for (modifierItem in modifierItems) {
                            if (modifierItem.attributes.isSelected) {
                                positionIndex = MenuHelper.addQuantity(modifierItem, positionIndex)
                            }
                        }
                        // Check if minimum selection rule is met
                        if (positionIndex < modifierGroup.attributes.minimum) {
                            validationPassed = false
                            var dataString =
                                MenuHelper.getTranslation(
                                    "modifier_minimum_limit",
                                    "Minimum number of extras (x) not reached for (y)",
                                    "getInstance().getTransla…                        )"
                                )

                            // If getTranslation returns the default text, a minimum of 2 and a
                            // group named Sauces give "Minimum number of extras 2 not reached for
                            // Sauces".
                            dataString = dataString
                                .replace("(x)", modifierGroup.attributes.minimum.toString())
                                .replace("(y)", modifierGroup.attributes.name)
                            (activity as ComboMealActivity).showError(dataString)
                            // Only the first failing group is reported, and later groups are not
                            // checked.
                            break
                        }
                    }
                }
            }
        }
        return validationPassed  // Return validation result
    }

    /**
     * Applies the first visibility rule of each group in modifierGroups, making groups visible or
     * hidden according to the current selections, then hands the same list, changed in place, to
     * listener. It returns without calling listener when menuItem is null.
     */
    fun applyVisibilityRules(
        modifierGroups: List<ModifierGroup>,
        componentIndex: Int,
        listener: (List<ModifierGroup>) -> Unit
    ) {

        val noMenuItem = (menuItem as MenuItem?) == null

        if (noMenuItem) {
            return
        }

        // The label lets a rule that names one of this component's items end the whole pass.
        // listener still runs afterwards, with the groups already processed changed and the rest
        // left as they were.
        groupLoop@ for (modifierGroup in modifierGroups) {
            val visibilityConfig = modifierGroup.attributes.visibilityConfig
            if (visibilityConfig != null) {
                val rules = visibilityConfig.rules

                if (rules != null && rules.size > 0) {
                    // Only rules[0] is evaluated, and any further rules are ignored.
                    val visibilityRule = rules[0]

                    if (visibilityRule.targetType != null) {
                        // When componentsByIndex has no entry for componentIndex, or its item list
                        // is empty, the rule is not treated as a component target and falls
                        // through to the targetType checks.
                        if (!visibilityRule.targetId.isNullOrEmpty()) {
                            val selectedComponents =
                                (componentsByIndex as HashMap<Int, MenuItemComponents>)[componentIndex]
                            if (selectedComponents != null) {
                                val componentItems = selectedComponents.items
                                if (componentItems != null && !componentItems.isEmpty()) {
                                    for (componentItem in componentItems) {
                                        // A rule targeting a component item stops the pass over the remaining groups
                                        if (componentItem.id == visibilityRule.targetId) {
                                            break@groupLoop
                                        }
                                    }
                                }
                            }
                        }
                        // For a modifier-group rule, the group whose id equals targetId is looked
                        // up in the same list, excluding the group itself. With targetIs
                        // "selected", the group is hidden when the target has no selected item and
                        // made visible when it has at least one. Any other targetIs leaves
                        // visibility unchanged.
                        if (visibilityRule.targetType.equals("modifier-group", true)) {
                            for (modifierGroupToCheck in modifierGroups) {
                                // Exclude the current group from the check
                                if (modifierGroup.id != modifierGroupToCheck.id && visibilityRule.targetId == modifierGroupToCheck.id) {
                                    if (visibilityRule.targetIs != null && visibilityRule.targetIs.equals(
                                            "selected",
                                            true
                                        )
                                    ) {
                                        val modifierItemsToCheck =
                                            modifierGroupToCheck.modifierItems
                                        var positionForModifier = 0
                                        for (modifierItemToCheck in modifierItemsToCheck) {
                                            if (modifierItemToCheck.attributes.isSelected) {
                                                positionForModifier++
                                            }
                                        }

                                        if (positionForModifier <= 0) {
                                            MenuHelper.setVisibility(modifierGroup, "hidden")

                                        } else {
                                            MenuHelper.setVisibility(modifierGroup, "")

                                        }
                                    }
                                    // Stops after the first group whose id matches targetId.
                                    break
                                }
                            }

                        } else if (visibilityRule.targetType.equals("modifier", true)) {
                            // For a modifier rule, the ids of selected items in every other group
                            // are collected. The group ends up visible only when the target id is
                            // among them and targetIs is "selected". It is hidden when the target
                            // is selected under any other targetIs, or when the target is not
                            // selected and targetId is non-empty.
                            val selectedModifierItems = HashSet<String?>()
                            for (otherGroup in modifierGroups) {
                                if (modifierGroup.id != otherGroup.id) {
                                    val modifierItemsList = otherGroup.modifierItems
                                    for (modifierItem in modifierItemsList) {
                                        if (modifierItem.attributes.isSelected) {
                                            val id = modifierItem.id
                                            selectedModifierItems.add(id)
                                        }
                                    }
                                }
                            }

                            // Check if the target modifier ID is in the selected list
                            if (visibilityRule.targetId != null && selectedModifierItems.contains(
                                    visibilityRule.targetId
                                )
                            ) {
                                if (visibilityRule.targetIs != null && visibilityRule.targetIs.equals(
                                        "selected",
                                        true
                                    )
                                ) {
                                    MenuHelper.setVisibility(modifierGroup, "")

                                } else {
                                    MenuHelper.setVisibility(modifierGroup, "hidden")
                                }
                            } else {
                                // A null or empty targetId leaves the group's visibility as it
                                // was.
                                if (!visibilityRule.targetId.isNullOrEmpty()) {
                                    MenuHelper.setVisibility(modifierGroup, "hidden")
                                }
                            }
                        }
                    }
                }
            }
        }
        listener.invoke(modifierGroups)
    }

    /**
     * Evaluates the first visibility rule of every modifier group on every item of
     * selectedComponent and writes the result into that group's visibility. Rules whose targetId
     * is empty or equal to the owning component item's id are skipped. Nothing happens while
     * menuItem is null, and unlike applyVisibilityRules there is no listener to notify.
     */
    fun applyModifierRules(selectedComponent: MenuItemComponents) {
        val noMenuItem = (menuItem as MenuItem?) == null

        if (noMenuItem) {
            return
        }

        // The items come from the component passed in, not from a lookup in componentsByIndex.
        val components = selectedComponent.items

        for (componentItem in components) {
            val modifierGroups = componentItem.modifierGroups

            // Iterate through each modifier group in the component
            for (modifierGroup in modifierGroups) {
                val visibilityConfig = modifierGroup.attributes.visibilityConfig

                if (visibilityConfig != null) {
                    val visibilityRules = visibilityConfig.rules

                    // Check if the visibility rules exist
                    if (!visibilityRules.isNullOrEmpty()) {
                        val visibilityRule = visibilityRules[0]
                        // Ensure the target type and target ID are valid
                        if (visibilityRule.targetType != null && visibilityRule.targetId != null && !visibilityRule.targetId.isNullOrEmpty() && componentItem.id != visibilityRule.targetId) {
                            // targetType is lowercased so the match ignores letter case, and
                            // targetIs is lowercased the same way below.
                            val targetType = visibilityRule.targetType.lowercase()

                            var isSelected: Boolean

                            // Handling for "modifier-group" target type
                            if (targetType == "modifier-group") {
                                // A modifier-group rule can target the menu item's size group,
                                // judged directly from the sizes, or another group of the same
                                // component item, judged from that group's own items.
                                var targetModifierGroup: ModifierGroup? =
                                    null
                                if (componentItem.modifierGroups != null) {
                                    for (selectedModifierGroup in componentItem.modifierGroups) {
                                        // A target equal to the size group's id is settled here.
                                        // With targetIs "selected", the group becomes visible if
                                        // any size is selected and "hidden" otherwise, written
                                        // straight into initialValue rather than through
                                        // setVisibility.
                                        if (modifierGroup.id != (menuItem as MenuItem).sizes.id && visibilityRule.targetId == (menuItem as MenuItem).sizes.id) {

                                            val targetIs1 = visibilityRule.targetIs?.lowercase()
                                            if (targetIs1 == "selected") {
                                                isSelected = 0 > 0
                                                for (modifierItem in (menuItem as MenuItem).sizes.modifierItems) {
                                                    if (modifierItem.attributes.isSelected) {
                                                        isSelected = true
                                                    }
                                                }
                                                modifierGroup.attributes.visibilityConfig.initialValue =
                                                    if (isSelected) "" else "hidden"
                                            }
                                            break

                                        } else if (modifierGroup.id != selectedModifierGroup.id && visibilityRule.targetId == selectedModifierGroup.id) {
                                            // Otherwise the first sibling group whose id equals
                                            // targetId becomes the target.
                                            targetModifierGroup = selectedModifierGroup
                                            break
                                        }
                                    }
                                }
                                // With a sibling target and targetIs "selected", the group is
                                // visible when the target has any selected item and hidden when it
                                // has none; other targetIs values change nothing.
                                if (targetModifierGroup != null) {
                                    // Check the target "is" action (selected or not)
                                    val targetIs =
                                        visibilityRule.targetIs?.lowercase()
                                    if (targetIs == "selected") {

                                        isSelected = 0 > 0
                                        for (modifierItem in targetModifierGroup.modifierItems) {
                                            if (modifierItem.attributes.isSelected) {
                                                isSelected = true
                                            }
                                        }
                                        modifierGroup.attributes.visibilityConfig.initialValue =
                                            if (isSelected) "" else "hidden"
                                    }
                                }

                                // Handling for "modifier" target type
                            } else if (targetType == "modifier") {
                                // HashSet to store the selected IDs checked by the modifier rule
                                val hashSet = HashSet<String?>()

                                // Collect the selected size items
                                hashSet.addAll((menuItem as MenuItem).sizes.modifierItems
                                    .filter { modifierItem -> modifierItem.attributes.isSelected }
                                    .map { modifierItem -> modifierItem.id })

                                // Collect selected items of the component item's other modifier groups
                                val modifierGroups = componentItem.modifierGroups
                                // Groups other than the current one add their selected item ids,
                                // so the current group's own items never count toward its rule.
                                if (modifierGroups != null) {
                                    val modifierGroupsToCheck: MutableList<ModifierGroup> =
                                        ArrayList<ModifierGroup>()
                                    for (modifierGroupz in modifierGroups) {
                                        if (modifierGroupz.id != modifierGroup.id) {
                                            modifierGroupsToCheck.add(
                                                modifierGroupz
                                            )
                                        }
                                    }

                                    if (!modifierGroupsToCheck.isEmpty()) {
                                        val selectedModifierItemsForGroup =
                                            ArrayList<ModifierItem>()

                                        // Collect modifier items from the modifier groups to check
                                        for (selectedModifierGroup2 in modifierGroupsToCheck) {
                                            selectedModifierItemsForGroup.addAll(
                                                selectedModifierGroup2.modifierItems
                                            )
                                        }
                                        // Collect the IDs of selected modifier items
                                        hashSet.addAll(
                                            selectedModifierItemsForGroup
                                                .filter { modifierItem -> modifierItem.attributes.isSelected }
                                                .map { modifierItem -> modifierItem.id })
                                    }
                                }

                                // Collect the selected items of the component
                                val selectedModifierItemsForComponent: MutableList<ComponentModifierItem> =
                                    ArrayList<ComponentModifierItem>()
                                // Selected component items are added by their own ids, so a
                                // modifier rule can depend on which item of the component is
                                // chosen.
                                if (selectedComponent.items != null) {
                                    for (componentModifierItem in selectedComponent.items) {
                                        if (componentModifierItem.selected) {
                                            selectedModifierItemsForComponent.add(
                                                componentModifierItem
                                            )
                                        }
                                    }
                                }
                                // Collect the IDs of selected modifier items for component
                                hashSet.addAll(
                                    selectedModifierItemsForComponent.map { it.id })

                                // Check if the target ID is in the selected list (for modifier-type rule)
                                if (visibilityRule.targetId != null && hashSet.contains(
                                        visibilityRule.targetId
                                    )
                                ) {
                                    // If targetIs is "selected", set visibility to empty; otherwise, set to "hidden"
                                    if (visibilityRule.targetIs != null && visibilityRule.targetIs.equals(
                                            "selected",
                                            true
                                        )
                                    ) {
                                        MenuHelper.setVisibility(modifierGroup, "")
                                    } else {
                                        MenuHelper.setVisibility(modifierGroup, "hidden")
                                    }
                                } else {
                                    // If targetId is not empty, set visibility to "hidden"
                                    if (!visibilityRule.targetId.isNullOrEmpty()) {
                                        MenuHelper.setVisibility(modifierGroup, "hidden")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every modifier selection and quantity on the item at componentItemIndex of the
     * component at componentIndex, then selects defaults again for groups with a positive minimum.
     * An item without modifier groups is deselected instead. A missing component leaves everything
     * untouched, and componentItemIndex must be a valid position in that component's items.
     */
    fun resetComponentDefaults(componentIndex: Int, componentItemIndex: Int) {
        val component =
            (componentsByIndex as HashMap<Any?, Any?>)[componentIndex] as MenuItemComponents?

        if (component != null) {
            val componentModifierItem = component.items[componentItemIndex]

            if (componentModifierItem.modifierGroups.size > 0) {
                // Reset all modifier groups in the component item
                for (modifierGroup in componentModifierItem.modifierGroups) {
                    // Every item of every group loses its quantity and selection first, so
                    // defaults are applied to empty groups.
                    for (modifierItem in modifierGroup.modifierItems) {
                        modifierItem.attributes.quantity = 0
                        modifierItem.attributes.isSelected = false
                    }
                }

                // Apply default modifiers if available
                for (modifierGroup in componentModifierItem.modifierGroups) {
                    val defaultModifiers = modifierGroup.defaultModifiers
                    // Groups with minimum 0 stay empty. A group with minimum 1 and no defaults
                    // gets its first item, which needs a non-empty item list. A group with a
                    // minimum above 1 and no defaults gets nothing.
                    if (modifierGroup.attributes.minimum > 0) {
                        if (defaultModifiers.size > 0) {
                            var selectedCount = 0

                            // Iterate over modifier items to apply defaults
                            for (i in 0..<modifierGroup.modifierItems.size) {
                                val modifierItem = modifierGroup.modifierItems[i]

                                // Check if the modifier item is part of the defaults and within selection limits
                                if (selectedCount < modifierGroup.attributes.maximum && defaultModifiers.contains(
                                        modifierItem.id
                                    )
                                ) {
                                    modifierItem.attributes.isSelected = true
                                    selectedCount++
                                }
                            }
                        } else if (modifierGroup.attributes.minimum == 1) {
                            // A minimum of one selects the first item by default
                            modifierGroup.modifierItems[0].attributes.isSelected = true
                        }
                    }
                }
            } else {
                // If there are no modifier groups, just deselect the item
                componentModifierItem.selected = false
            }
            // Save the updated component data after reset
            component.items[componentItemIndex] = componentModifierItem
        }
    }

    /**
     * Records in freeModifierFlags, under the group's id, whether the group's free allowance is
     * used up (true) or not (false). Hidden groups are left alone, so any earlier entry for them
     * stays as it was.
     */
    fun updateFreeModifierFlag(modifierGroup: ModifierGroup) {
        val parent = modifierGroup.attributes.visibilityConfig
        // A missing config or initial value counts as visible, the same test that calculatePrice
        // applies.
        if (parent == null || parent.initialValue == null || !parent.initialValue.equals(
                "hidden",
                true
            )
        ) {
            val freeCount =
                modifierGroup.attributes.freeModifiersCount

            val historyMap: HashMap<String?, Boolean?> =
                freeModifierFlags as HashMap<String?, Boolean?>

            if (freeCount == 0) {  // Check if there are no free modifiers
                // Set this modifier group as having no free options
                val groupId = modifierGroup.id
                // A group with no free modifiers is always marked as used up.
                historyMap[groupId] = true

            } else {
                var totalQuantity = 0

                // Iterate through modifier items
                for (modifierItem in modifierGroup.modifierItems) {
                    // Selected items are walked in order with the same allowance arithmetic as
                    // calculatePrice, so the flag written for the last selected item wins. It is
                    // false while the addQuantity result stays under the limit, true once it
                    // reaches the limit, and true for any selected item after the allowance is
                    // spent.
                    if (modifierItem.attributes.isSelected) {
                        if (modifierGroup.attributes.freeModifiersCount > 0 && (totalQuantity < modifierGroup.attributes.freeModifiersCount)) {

                            // Check if the total modifier quantity stays below the free modifiers count
                            if (MenuHelper.addQuantity(
                                    modifierItem,
                                    totalQuantity
                                ) < modifierGroup.attributes.freeModifiersCount
                            ) {
                                historyMap.put(modifierGroup.id, false)
                                // Mark the group as having free options left
                                totalQuantity += modifierItem.attributes.quantity
                            } else {
                                historyMap.put(
                                    modifierGroup.id, true
                                )
                                // Mark the group as having no free options left
                                totalQuantity = modifierGroup.attributes.freeModifiersCount
                            }
                        } else {
                            // If no free modifiers, mark the group as having no free options
                            historyMap.put(modifierGroup.id, true)
                        }
                    }
                }


                // If no modifier items were selected, mark the group as having free options
                if (totalQuantity == 0 && modifierGroup.attributes.freeModifiersCount > 0) {
                    // With an allowance but a total that stayed 0, the group is marked as still
                    // having free modifiers.
                    historyMap.put(modifierGroup.id, false)
                }
            }
        }
    }

    companion object {
        /**
         * Checks each modifier group on the selected combo component items for the chosen size
         * against its minimum. It returns true after showing an error for the first group that
         * falls short, and false when all minimums are met or the item is not a combo, which is
         * the reverse meaning of validateComponent's result. menuItem must be non-null, because
         * the !! below throws otherwise.
         */
        @JvmStatic
        fun checkMinimumExtras(state: ComboSelectionState): Boolean {
            // Index of the selected size, which picks the combo entry
            var positionIndex = 0
            val stateMenuItem =
                (state.menuItem as MenuItem?)!!.isCombo
            if (stateMenuItem) {
                // Unlike calculatePrice, this loop does not stop at the first match, so if several
                // sizes are selected the last one picks the combo entry.
                var sizeIndex = 0
                for (modifierItem in (state.menuItem as MenuItem).sizes.modifierItems) {
                    if (true.equals(modifierItem.attributes.isSelected)) {
                        positionIndex = sizeIndex
                    }
                    sizeIndex++
                }

                if (!(state.menuItem as MenuItem).isCombo) {
                    return false
                }

                // Only the components of the combo entry at the size position are checked.
                for (key in (state.menuItem as MenuItem).combo[positionIndex].components) {
                    val components = key.items
                    val componentItems: ArrayList<ComponentModifierItem> =
                        ArrayList<ComponentModifierItem>()
                    for (componentItem2 in components) {
                        // Only selected items that have modifier groups are examined. Hidden
                        // groups are not filtered out here, unlike in validateComponent.
                        if (componentItem2.selected && !componentItem2.modifierGroups.isEmpty()) {
                            componentItems.add(componentItem2)
                        }
                    }

                    for (componentItem in componentItems) {
                        for (modifierGroup in componentItem.modifierGroups) {
                            var quantity = 0
                            val modifierItems = modifierGroup.modifierItems
                            val list: ArrayList<ModifierItem> =
                                ArrayList<ModifierItem>()
                            for (modifierItem2 in modifierItems) {
                                if (true.equals(modifierItem2.attributes.isSelected)) {
                                    list.add(modifierItem2)
                                }
                            }
                            for (modifierItem3 in list) {
                                // A group's count is the running MenuHelper.addQuantity result
                                // over its selected items, and meeting the minimum moves on to the
                                // next group.
                                quantity = MenuHelper.addQuantity(modifierItem3, quantity)
                            }

                            if (quantity >= modifierGroup.attributes.minimum) {
                                continue
                            }

                            var dataString =
                                MenuHelper.getTranslation(
                                    "modifier_minimum_limit",
                                    "Minimum number of extras (x) not reached for (y)",
                                    "getInstance().getTransla…                        )"
                                )

                            dataString = dataString
                                .replace("(x)", modifierGroup.attributes.minimum.toString())
                                .replace("(y)", modifierGroup.attributes.name)
                            (state.activity as ComboMealActivity).showError(dataString)
                            // Returning true signals a failed minimum; the remaining groups and
                            // components are not checked.
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
