package com.lansano.otpublishers.headless;

// Resource identifiers, kept as raw values.
public abstract class StyleRes {
    /**
     * Type byte 0x12: 2131886410 is 0x7F12014A, entry 330. Only style lookups take these.
     */
    public static int style_a = 2131886410;
    /**
     * 2131886680 is entry 600, 270 entries after the field above.
     */
    public static int style_b = 2131886680;
}
