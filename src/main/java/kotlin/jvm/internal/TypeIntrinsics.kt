/*
 * Checks casts to Kotlin collection and function types at run time, throwing ClassCastException
 * with a readable message when an object does not fit. A mutable-list cast first rejects read-only
 * Kotlin views, then does a plain JVM cast. A function cast compares the object's arity, found by
 * getFunctionArity, with the wanted arity. Every exception thrown goes through sanitizeStackTrace
 * with this object's class name.
 */
package kotlin.jvm.internal

import kotlin.jvm.functions.*
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableMarker

@Suppress("UNCHECKED_CAST")
public object TypeIntrinsics {
    private fun <T : Throwable> sanitizeStackTrace(throwable: T): T {
        return Intrinsics.sanitizeStackTrace(throwable, javaClass.name)
    }

    @JvmStatic
    public fun sanitizeCastException(e: ClassCastException): ClassCastException {
        // Always throws. The ClassCastException return type only lets callers write throw
        // sanitizeCastException(e), so the compiler sees an exit.
        throw sanitizeStackTrace(e)
    }

    @JvmStatic
    public fun asMutableList(o: Any?): MutableList<*>? {
        // An object marked as a Kotlin read-only collection but not as mutable is refused, even if
        // its class implements java.util.List.
        if (o is KMappedMarker && o !is KMutableMarker) {
            throwCastException(o, "kotlin.collections.MutableList")
        }
        return castToList(o)
    }

    @JvmStatic
    public fun castToList(o: Any?): MutableList<*>? {
        try {
            // The target type is nullable, so null is returned as null instead of failing.
            return o as MutableList<*>?
        } catch (e: ClassCastException) {
            throw sanitizeCastException(e)
        }
    }

    @JvmStatic
    public fun castToFunction(o: Any?, arity: Int): Any? {
        // Null passes unchecked. For example, casting a one-argument lambda with arity 2 fails
        // with a message naming kotlin.jvm.functions.Function2.
        if (o != null && !isFunctionOfArity(o, arity)) {
            throwCastException(o, "kotlin.jvm.functions.Function$arity")
        }
        return o
    }

    @JvmStatic
    public fun getFunctionArity(o: Any?): Int {
        // FunctionBase reports its own arity and is checked first. The FunctionN tests then run in
        // ascending order, so the lowest matching interface wins.
        if (o is FunctionBase<*>)
            return (o as FunctionBase<*>).arity
        if (o is Function0<*>)
            return 0
        if (o is Function1<*, *>)
            return 1
        if (o is Function2<*, *, *>)
            return 2
        if (o is Function3<*, *, *, *>)
            return 3
        if (o is Function4<*, *, *, *, *>)
            return 4
        if (o is Function5<*, *, *, *, *, *>)
            return 5
        if (o is Function6<*, *, *, *, *, *, *>)
            return 6
        if (o is Function7<*, *, *, *, *, *, *, *>)
            return 7
        if (o is Function8<*, *, *, *, *, *, *, *, *>)
            return 8
        if (o is Function9<*, *, *, *, *, *, *, *, *, *>)
            return 9
        if (o is Function10<*, *, *, *, *, *, *, *, *, *, *>)
            return 10
        if (o is Function11<*, *, *, *, *, *, *, *, *, *, *, *>)
            return 11
        if (o is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 12
        if (o is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 13
        if (o is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 14
        if (o is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 15
        if (o is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 16
        if (o is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 17
        if (o is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 18
        if (o is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 19
        if (o is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 20
        if (o is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 21
        if (o is Function22<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>)
            return 22
        // The value -1 never equals a requested arity of zero or more, so isFunctionOfArity is
        // false for non-functions.
        return -1
    }

    @JvmStatic
    public fun isFunctionOfArity(o: Any?, arity: Int): Boolean {
        return o is kotlin.Function<*> && getFunctionArity(o) == arity
    }

    @JvmStatic
    public fun throwCastException(o: Any?, className: String): Unit {
        // A null object appears as the text null in the message.
        throwCastException((if (o == null) "null" else o.javaClass.name) + " cannot be cast to " + className)
    }

    @JvmStatic
    public fun throwCastException(message: String): Unit {
        throw sanitizeCastException(ClassCastException(message))
    }
}
