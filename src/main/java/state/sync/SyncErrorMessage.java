package state.sync;

import K8.m_2;

/**
 * Message passed to the network error handler when a state sync fails.
 */
public final class SyncErrorMessage extends m_2 implements J8.a_2 {
    public static final SyncErrorMessage INSTANCE = new SyncErrorMessage();

    public SyncErrorMessage() { super(0); }

    @Override
    public final String a() {
        return "Error synchronising state";
    }
}
