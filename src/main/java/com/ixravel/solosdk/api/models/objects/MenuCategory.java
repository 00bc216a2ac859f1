package com.ixravel.solosdk.api.models.objects;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import core.AppSettings;

/** A category of the menu: its name (in the app's three languages) and image. */
public class MenuCategory {
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create();

    private String id;
    private Attributes attributes = new Attributes();

    /** Reads a "menu-categories" resource: {"id": …, "attributes": {"name": {…}, "image": …}}. */
    public static MenuCategory parse(JSONObject resource) {
        JSONObject values = resource.optJSONObject("attributes");
        MenuCategory category = new MenuCategory();
        category.id = resource.optString("id");
        category.attributes = GSON.fromJson((values == null ? new JSONObject() : values).toString(), Attributes.class);
        return category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** The category's name for [language] (see TranslatedName.getValue). */
    public String getName(String language) {
        return attributes.name.getValue(language);
    }

    public static class Attributes {
        private TranslatedName name = new TranslatedName();
        private String image;

        /** The name in the app's language. */
        public String getName() {
            return name.getValue(AppSettings.getInstance().getLanguage());
        }

        public String getImage() {
            return image;
        }
    }
}
