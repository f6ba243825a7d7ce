// Stand-in for a Play services task (Task) that has already completed.
package com.google.android.gms.b;

public class e<T> {
    private final boolean successful;

    public e(boolean successful) {
        this.successful = successful;
    }

    /** Adds a completion listener, which runs at once since the task is complete. */
    public e<T> a(a<T> listener) {
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return successful;
    }
}
