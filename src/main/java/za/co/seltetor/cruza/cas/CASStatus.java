/*
 * Lists CAS states, each carrying a readable description, so that a status kept as text can be
 * mapped back to its constant through getByDescription.
 */
package za.co.seltetor.cruza.cas;

/**
 * Current status of CAS
 */
enum CASStatus {

    NOT_INITIALIZED("Not Initialized"),
    INITIALIZE_COMPLETE("Initialize Complete"),
    GET_SMDID_COMPLETE("Get SmdId Complete"),
    FINALIZE_COMPLETE("Finalize Complete"),
    ERROR_STATE("Error Occurred");

    private final String description;

    CASStatus(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Matches exactly and case-sensitively, so an unknown or null description falls through and
     * returns null.
     */
    public static CASStatus getByDescription(String description) {
        for (CASStatus casStatus : CASStatus.values()) {
            if (casStatus.getDescription().equals(description)) {
                return casStatus;
            }
        }

        return null;
    }
}
