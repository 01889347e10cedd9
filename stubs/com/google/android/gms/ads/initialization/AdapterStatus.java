// Stand-in for Google Mobile Ads: a mediation adapter's status, ready at once.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State { NOT_READY, READY }

    public State getInitializationState() {
        return State.READY;
    }

    public String getDescription() {
        return "";
    }

    public int getLatency() {
        return 0;
    }
}
