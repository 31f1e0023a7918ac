// K1_2 under its short name: the application context that the sound plug-in keeps (b), and the
// stand-in for Glance's Box (a), recorded on the composer instead of drawn.
package com.google.android.gms.internal.measurement;

import android.content.Context;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import p4.Emitted;
import s0.l;

public final class K1_2 {
    public static Context b;

    private K1_2() {
    }

    public static void a(v1.m_2 modifier, Object contentAlignment, Function2<? super l, ? super Integer, Unit> content,
            l composer, int changed) {
        composer.inside(new Emitted("Box", modifier, Collections.emptyMap()), () -> content.invoke(composer, 0));
    }
}
