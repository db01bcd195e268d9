/*
 * Lists product tiers, each paired with the lowercase string returned by getTier, such as
 * "mobilepremium" for MOBILE_PREMIUM.
 */
package com.jalderex.connect.android;

public enum ProductTier {
    FREE            ("free"),
    MOBILE_ACCESS   ("mobileaccess"),
    MOBILE_PREMIUM  ("mobilepremium"),
    CRUZA_PREMIUM   ("cruzapremium"),
    CRUZA_ACCESS    ("cruzaaccess");

    private String tier;

    ProductTier(String tier){
        this.tier = tier;
    }

    public String getTier(){
        return tier;
    }

}
