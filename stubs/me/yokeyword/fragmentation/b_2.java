// Stand-in for fragmentation (me.yokeyword.fragmentation), which no registry serves: its global
// settings and their builder, under the names LorraniaApplication calls (e() = builder(),
// a(int) = stack view mode, a(boolean) = debug, a(handler) = exception handler, a() = install).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.a_2;

public class b_2 {

    private static volatile b_2 installed;

    private boolean debug;
    private a_2 handler;

    public static b_2 e() {
        return new b_2();
    }

    /** The floating stack view is not offered; the mode is accepted as given. */
    public b_2 a(int stackViewMode) {
        return this;
    }

    public b_2 a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public b_2 a(a_2 handler) {
        this.handler = handler;
        return this;
    }

    public b_2 a() {
        installed = this;
        return this;
    }

    /** A failed fragment transaction goes to the installed handler; in debug mode, or with none, it is thrown. */
    static void handle(RuntimeException e) {
        b_2 settings = installed;
        if (settings == null || settings.debug || settings.handler == null) {
            throw e;
        }
        settings.handler.a(e);
    }
}
