package com.ixravel.solosdk.api.models.objects;

/** A promotion campaign from the server (Gson-bound): its name and the promotion it gives, if any. */
public class Campaign {
    private String id;
    private Attributes attributes = new Attributes();
    private Promotion promotion;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public static class Attributes {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** What the campaign gives: its type is "item" for a free menu item, else a discount. */
    public static class Promotion {
        private PromotionAttributes attributes = new PromotionAttributes();

        public PromotionAttributes getAttributes() {
            return attributes;
        }
    }

    public static class PromotionAttributes {
        private String type;

        public String getType() {
            return type;
        }
    }
}
