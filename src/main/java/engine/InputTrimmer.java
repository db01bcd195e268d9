/*
 * Singleton one-argument function whose invoke casts its argument to String and returns A_2.F0 of
 * it as a String. ScriptManager passes the cached script through it at construction.
 */
package engine;

import K8.m_2;

import S8.A_2;

public final class InputTrimmer extends m_2 implements J8.l_2 {
    public static final InputTrimmer INSTANCE = new InputTrimmer();

    public InputTrimmer() {
        super(1);
    }

    public final String trimInput(String it) {
        K8.l_2.f(it, "it");
        return A_2.F0(it).toString();
    }

    @Override
    public Object invoke(Object p1) {
        // A non-String argument fails here with a ClassCastException before trimInput runs.
        return trimInput((String) p1);
    }
}
