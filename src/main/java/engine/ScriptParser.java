/*
 * Singleton one-argument function whose invoke casts its argument to String and returns n_2.l of
 * it. ScriptManager maps the cached script through it in getScriptFromCache2.
 */
package engine;

import K8.m_2;

import T7.n_2;

public final class ScriptParser extends m_2 implements J8.l_2 {
    public static final ScriptParser INSTANCE = new ScriptParser();

    public ScriptParser() {
        super(1);
    }

    public final n_2 parseScript(String it) {
        K8.l_2.f(it, "it");
        return n_2.l(it);
    }

    @Override
    public Object invoke(Object p1) {
        return parseScript((String) p1);
    }
}
