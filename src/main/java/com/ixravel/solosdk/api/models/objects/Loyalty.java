package com.ixravel.solosdk.api.models.objects;

/** The customer's loyalty account (points and what they are worth): the "data" of the loyalty call, read with Gson. */
public class Loyalty {
    private String id;
    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private int points;

        public int getPoints() {
            return points;
        }
    }
}
