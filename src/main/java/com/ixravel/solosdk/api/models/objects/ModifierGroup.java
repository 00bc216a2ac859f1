package com.ixravel.solosdk.api.models.objects;

import java.util.ArrayList;
import java.util.List;

/** A group of modifiers of a menu item: how many must and may be picked, how many are free, when it shows. */
public class ModifierGroup {
    private String id;
    private Attributes attributes = new Attributes();
    private List<ModifierItem> modifierItems = new ArrayList<>();
    /** Ids of the items picked when the group is reset. */
    private List<String> defaultModifiers = new ArrayList<>();
    /** The stores that offer it (ids). */
    private List<String> locationIds = new ArrayList<>();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public List<ModifierItem> getModifierItems() {
        return modifierItems;
    }

    public void setModifierItems(List<ModifierItem> modifierItems) {
        this.modifierItems = modifierItems;
    }

    public List<String> getDefaultModifiers() {
        return defaultModifiers;
    }

    public List<String> getLocationIds() {
        return locationIds;
    }

    public static class Attributes {
        private String name = "";
        private int minimum;
        private int maximum;
        /** How many picked units the group gives for free. */
        private int freeModifiersCount;
        private VisibilityConfig visibilityConfig = new VisibilityConfig();

        public String getName() {
            return name;
        }

        public int getMinimum() {
            return minimum;
        }

        public int getMaximum() {
            return maximum;
        }

        public int getFreeModifiersCount() {
            return freeModifiersCount;
        }

        public VisibilityConfig getVisibilityConfig() {
            return visibilityConfig;
        }
    }
}
