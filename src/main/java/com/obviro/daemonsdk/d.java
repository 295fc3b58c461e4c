package com.obviro.daemonsdk;

import com.obviro.daemonsdk.cdaemon.b;

/**
 * The daemon's configuration: the process pair to keep alive.
 */
public class d {

    public static class a {
        private final b pair;

        public a(b pair) {
            this.pair = pair;
        }

        public d a() {
            return new d(pair);
        }
    }

    final b pair;

    private d(b pair) {
        this.pair = pair;
    }
}
