package com.ixravel.solosdk.api.models.objects;

/** A customer's delivery address: a JSON:API resource of type "customer-addresses", read with Gson. */
public class Address {
    private String id;
    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        /** "Home", "Work" or the customer's own name for it. */
        private String label;
        /** The street address as one line. */
        private String line1;
        /** Where it is on the map. */
        private double latitude;
        private double longitude;

        public String getLabel() {
            return label;
        }

        public String getLine1() {
            return line1;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
