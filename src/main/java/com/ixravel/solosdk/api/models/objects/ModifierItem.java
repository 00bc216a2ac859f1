/*
 * Holds one choice of a modifier group as read from the menu JSON: its id, the stores that offer
 * it, and attributes whose name comes from the server's "name" object as a TranslatedName. The
 * same object also carries the customer's pick, whether it is selected and how many, which the
 * setters change in place, so every holder of this instance sees the pick.
 */
package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One choice of a modifier group (a size, an extra, a sauce…); the app keeps the customer's pick in it. */
public class ModifierItem {
    private String id;
    private Attributes attributes = new Attributes();
    /** The stores that offer it (ids). */
    private List<String> locationIds = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public List<String> getLocationIds() {
        return locationIds;
    }

    public static class Attributes {
        /**
         * The JSON key "name" fills translatedName, so the field's own name never has to match the
         * server's key.
         */
        @SerializedName("name")
        private TranslatedName translatedName = new TranslatedName();
        private double price;
        /** How many of it one item may take. */
        private int maximum = 1;
        private String image;
        private boolean isSelected;
        private int quantity;

        public TranslatedName getTranslatedName() {
            return translatedName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getMaximum() {
            return maximum;
        }

        public void setMaximum(int maximum) {
            this.maximum = maximum;
        }

        public String getImage() {
            return image;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
