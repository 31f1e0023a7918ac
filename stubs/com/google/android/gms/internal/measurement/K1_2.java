// K1_2 under its short name: the application context that the sound plug-in keeps (b).
package com.google.android.gms.internal.measurement;

import android.content.Context;

public final class K1_2 {
    public static Context b;

    private K1_2() {
    }
}
