package com.obviro.daemonsdk;

import com.obviro.daemonsdk.cdaemon.ProcessPair;

/**
 * The daemon's configuration: the process pair to keep alive.
 */
public class DaemonConfig {

    public static class Builder {
        private final ProcessPair pair;

        public Builder(ProcessPair pair) {
            this.pair = pair;
        }

        public DaemonConfig build() {
            return new DaemonConfig(pair);
        }
    }

    final ProcessPair pair;

    private DaemonConfig(ProcessPair pair) {
        this.pair = pair;
    }
}
