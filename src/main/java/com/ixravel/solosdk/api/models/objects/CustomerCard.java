package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/** A payment card the customer saved: a JSON:API resource of type "customer-cards", read with Gson. */
public class CustomerCard {
    public String id;
    private Attributes attributes = new Attributes();

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("last-4-digits")
        private String last4Digits;
        /** "visa", "mastercard", … */
        private String brand;

        public String getLast4Digits() {
            return last4Digits;
        }

        public String getBrand() {
            return brand;
        }
    }
}
