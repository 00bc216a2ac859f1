package com.ixravel.solosdk.api.models.objects.curbside;

import com.google.gson.annotations.SerializedName;

/** The customer's car for curbside pickup: a JSON:API resource of type "customer-cars", read with Gson. */
public class CustomerCar {
    private String id;
    private Attributes attributes = new Attributes();

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("plate-number")
        private String plateNumber;
        @SerializedName("car-maker-id")
        private String carMakerId;
        @SerializedName("car-maker-name")
        private String carMakerName;
        @SerializedName("car-maker-image-uri")
        private String carMakerImageUri;
        /** The car's colour as hex, with or without a leading '#'. */
        private String color;

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getCarMakerId() {
            return carMakerId;
        }

        public String getCarMakerName() {
            return carMakerName;
        }

        public String getCarMakerImageUri() {
            return carMakerImageUri;
        }

        public String getColor() {
            return color;
        }
    }
}
