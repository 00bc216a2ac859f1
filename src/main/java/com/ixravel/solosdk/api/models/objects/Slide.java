package com.ixravel.solosdk.api.models.objects;

import org.json.JSONObject;

/** A slide of the home page slider: its image and where a tap leads (link type "url", "category" or "item"). */
public class Slide {
    private String image;
    private String linkType;
    private String linkValue;

    public String getImage() {
        return image;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    /** Reads {"attributes": {"image", "link-type", "link-value"}}. */
    public static Slide parse(JSONObject obj) {
        JSONObject attributes = obj.optJSONObject("attributes");
        Slide slide = new Slide();
        if (attributes != null) {
            slide.image = attributes.optString("image", null);
            slide.linkType = attributes.optString("link-type", "");
            slide.linkValue = attributes.optString("link-value", null);
        }
        return slide;
    }
}
