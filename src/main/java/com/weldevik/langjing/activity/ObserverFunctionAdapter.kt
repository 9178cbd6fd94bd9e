/*
 * Wraps a Function1 as a lifecycle Observer that also implements FunctionAdapter, so the observer
 * can be compared by the function it holds. onChanged passes each value straight to the function,
 * getFunctionDelegate returns that same function, and equals and hashCode are both derived from
 * it. The type field picks a branch in each method, but every branch does the same thing. So two
 * adapters with different types that wrap the same function count as equal.
 */
package com.weldevik.langjing.activity

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(val type: Int, val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                function.invoke(value)
            }
            1 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        when(type) {
            2 -> {
                return function
            }
            1 -> {
                return function
            }
            0 -> {
                return function
            }
        }
        return function
    }

    /**
     * True for any Observer that is also a FunctionAdapter whose delegate equals this function,
     * whatever its class or type value.
     */
    override fun equals(other: Any?): Boolean {
        when(type) {
            0 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return this.function == other.functionDelegate
                }
                return false
            }
            1 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return this.function == other.functionDelegate
                }
                return false
            }
            2 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return this.function == other.functionDelegate
                }
                return false
            }
        }
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.function == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes only the function, which keeps equal adapters on the same hash code.
     */
    override fun hashCode(): Int {
        when (type) {
            0 -> {
                return function.hashCode()
            }
            1 -> {
                return function.hashCode()
            }
            2 -> {
                return function.hashCode()
            }
        }
        return function.hashCode()
    }
}
