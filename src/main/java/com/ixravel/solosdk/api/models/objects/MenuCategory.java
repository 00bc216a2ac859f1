package com.ixravel.solosdk.api.models.objects;

/** A category of the menu: its name (as the server writes it for the app's language) and image. */
public class MenuCategory {
    private String id;
    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** The category's name; the server sends it in the app's language, so the language picks nothing more. */
    public String getName(String language) {
        return attributes.name;
    }

    public static class Attributes {
        private String name = "";
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
