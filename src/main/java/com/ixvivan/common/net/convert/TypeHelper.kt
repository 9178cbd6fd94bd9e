/*
 * Reads the type argument of a subclass such as object : TypeHelper<List<String>>() {} lazily,
 * throwing IllegalStateException when the superclass carries none.
 */
package com.ixvivan.common.net.convert

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeHelper<T> {
    val type: Type by lazy {
        (this::class.java.genericSuperclass as? ParameterizedType)
            ?.actualTypeArguments
            ?.also {
                if (it.isEmpty()) throw IllegalStateException("No type parameter found")
            }?.get(0) ?: throw IllegalStateException("Superclass is not ParameterizedType")
    }
}
