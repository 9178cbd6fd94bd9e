/*
 * Adapts a Kotlin one-argument function to a Java Predicate: each test call passes the object and
 * the function to EmbeddedAdScheduler$doLoad$1.applyFilter, whose boolean is returned.
 */
package com.ixvivan.advertising.core;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final Function1 function;

    public FunctionPredicate(Function1 function1) {
        this.function = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return EmbeddedAdScheduler$doLoad$1.applyFilter(obj, this.function);
    }
}
