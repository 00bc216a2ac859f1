package com.ixravel.solosdk.api.models.objects;

/** One of the brand's concepts (sub-brands with their own menus), read with Gson. */
public class Concept {
    private String id;
    /** The key that AppManager.getConceptKey holds for the chosen concept. */
    private String key;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
