/*
 * Holds two action strings, the second being the first plus a complete suffix, and the int 1000 as
 * FORCE_CAS_SERVICE_RUN.
 */
package za.co.seltetor.cruza.cas;

/**
 * The CAS Constants
 */
public class CASConstants {

    public static final String CAS_SERVICE_INTENT_ACTION = "za.co.seltetor.cruza.cas";
    public static final String CAS_SERVICE_RUN_COMPLETE_ACTION = "za.co.seltetor.cruza.cas.complete";

    public static final int FORCE_CAS_SERVICE_RUN = 1000;

}
