// Stand-in for the Play services task completion listener (OnCompleteListener).
package com.google.android.gms.b;

public interface a<T> {
    void a(e<T> task);
}
