/*
 * Singleton function of no arguments whose a() returns n_2.g(). ScriptManager.getScriptFromCache2
 * passes it as the second argument to x1.f_2.a.
 */
package engine;

import K8.m_2;

import T7.n_2;

public final class EmptyScriptProvider extends m_2 implements J8.a_2 {
    public static final EmptyScriptProvider INSTANCE = new EmptyScriptProvider();

    public EmptyScriptProvider() {
        super(0);
    }

    @Override
    public final n_2 a() {
        return n_2.g();
    }
}
