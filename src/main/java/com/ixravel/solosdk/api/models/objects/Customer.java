package com.ixravel.solosdk.api.models.objects;

/** The signed-in customer: a JSON:API resource of type "customers", read with Gson. */
public class Customer {
    private String id;
    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
