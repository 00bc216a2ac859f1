package com.ixravel.solosdk.api.models.objects;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An item of the menu: a JSON:API resource of type "menu-items" whose attributes hold its price, its size,
 * variant and add-on groups, modifier groups, ingredients and, for a combo, the components of each size.
 */
public class MenuItem {
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create();

    private String id;
    private Attributes attributes = new Attributes();
    private boolean isCombo;
    private boolean isPromotion;
    /** A combo priced as the sandwich alone: its components add no surcharge. */
    private boolean isSandwichOnly;
    /** The item opens its details (to pick its options) before it goes into the cart. */
    private boolean isMustBeCustomized;
    private ModifierGroup sizes = new ModifierGroup();
    private ModifierGroup variants = new ModifierGroup();
    private ModifierGroup addOns = new ModifierGroup();
    private List<ModifierGroup> modifierGroups = new ArrayList<>();
    /** The item's own modifiers (outside its groups). */
    private List<ModifierItem> modifierItems = new ArrayList<>();
    private List<Ingredient> ingredients = new ArrayList<>();
    /** For a combo: per size (in the order of its sizes), the components to choose from. */
    private List<ComboOption> combo = new ArrayList<>();
    /** The calories as the menu writes them (e.g. "450"), or null. */
    private String calories;
    private List<Allergen> allergens = new ArrayList<>();
    /** The id of the menu's category the item is in (its "menu-category" relationship). */
    private String menuCategoryId;

    /** Reads a "menu-items" resource: {"id": …, "attributes": {"price", "is-combo", "sizes", "combo", …}}. */
    public static MenuItem parse(JSONObject resource) {
        JSONObject values = resource.optJSONObject("attributes");
        String attributes = (values == null ? new JSONObject() : values).toString();
        MenuItem item = GSON.fromJson(attributes, MenuItem.class);
        item.id = resource.optString("id");
        JSONObject category = resource.optJSONObject("relationships");
        category = category == null ? null : category.optJSONObject("menu-category");
        category = category == null ? null : category.optJSONObject("data");
        item.menuCategoryId = category == null ? null : category.optString("id");
        item.attributes = GSON.fromJson(attributes, Attributes.class);
        return item;
    }

    /** The price at the store [pricingContext] (a Store; null: no store chosen): its own price there, else the item's. */
    public double getPrice(Object pricingContext) {
        Double price = pricingContext instanceof Store ? attributes.storePrices.get(((Store) pricingContext).getId()) : null;
        return price != null ? price : attributes.price;
    }

    /** The item's name for [language] (see TranslatedName.getValue). */
    public String getName(String language) {
        return attributes.name.getValue(language);
    }

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public boolean isPromotion() {
        return isPromotion;
    }

    public boolean isSandwichOnly() {
        return isSandwichOnly;
    }

    public boolean isMustBeCustomized() {
        return isMustBeCustomized;
    }

    public ModifierGroup getSizes() {
        return sizes;
    }

    public ModifierGroup getVariants() {
        return variants;
    }

    public ModifierGroup getAddOns() {
        return addOns;
    }

    public List<ModifierGroup> getModifierGroups() {
        return modifierGroups;
    }

    public List<ModifierItem> getModifierItems() {
        return modifierItems;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<ComboOption> getCombo() {
        return combo;
    }

    public String getCalories() {
        return calories;
    }

    /** The calories as a number (0 when unknown). */
    public int getCalorieCount() {
        String digits = calories == null ? "" : calories.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public List<Allergen> getAllergens() {
        return allergens;
    }

    public String getMenuCategoryId() {
        return menuCategoryId;
    }

    public static class Attributes {
        private TranslatedName name = new TranslatedName();
        private double price;
        /** Prices that differ by store: store id to price. */
        private Map<String, Double> storePrices = new HashMap<>();
        private int quantity;
        private String image;
        private String description;
        /** The customer's notes for the kitchen. */
        private String notes;

        public TranslatedName getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public Map<String, Double> getStorePrices() {
            return storePrices;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }

    public static class ComboOption {
        private List<MenuItemComponents> components = new ArrayList<>();

        public List<MenuItemComponents> getComponents() {
            return components;
        }
    }
}
