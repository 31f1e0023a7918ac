/*
 * A lazily invoked supplier that builds a Moshi adapter through the storage's MoshiHolder. The
 * one-argument constructor sets kind 0, which yields an adapter for a Map from String to Long. The
 * two-argument constructor sets kind 1, which yields an adapter for a List of SessionActivity.
 * createAdapter is called again on every invoke.
 */
package ir.dorravo.internal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import typeutil.FloatComparison;

import java.util.List;
import java.util.Map;

import ir.dorravo.session.SessionActivity;

public final class LazyTypeProvider extends Lambda implements Function0 {

    public final int kind;
    public final Storage storage;

    public LazyTypeProvider(Storage storage) {
        super(0);
        this.kind = 0;
        this.storage = storage;
    }

    public LazyTypeProvider(Storage storage, SessionActivityStore owner) {
        super(0);
        this.kind = 1;
        this.storage = storage;
    }

    @Override
    public final Object invoke() {

        MoshiHolder moshiHolder;
        switch (this.kind) {
            case 0:
                moshiHolder = storage.moshiHolder;
                return moshiHolder.createAdapter(FloatComparison.newParameterizedType(Map.class, String.class, Long.class));
            // Every kind other than 0 ends up in this branch.
            default:
                moshiHolder = storage.moshiHolder;
                return moshiHolder.createAdapter(FloatComparison.newParameterizedType(List.class, SessionActivity.class));
        }
    }
}
