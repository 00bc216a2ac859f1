package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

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
        /** The code the customer shows at the counter (as a QR code), and how long it is valid, in seconds. */
        @SerializedName("qr-code")
        private String qrCode;
        @SerializedName("qr-code-validity")
        private long qrCodeValidity;

        public int getPoints() {
            return points;
        }

        public String getQrCode() {
            return qrCode;
        }

        public long getQrCodeValidity() {
            return qrCodeValidity;
        }
    }
}
