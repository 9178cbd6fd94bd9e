/*
 * Lets Moshi decode and encode fields declared as concrete collection classes by reusing its List
 * and Set adapters. create maps the raw class to List or Set, rebuilds the same type arguments on
 * that interface, and fetches the adapter for it. It wraps that adapter so decoding copies the
 * result into the declared class while encoding passes straight through. Any other type returns
 * null, so Moshi tries the next factory.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.TreeSet

/**
 * 将具体集合类型（ArrayList、LinkedList、HashSet等）委托给List/Set的Adapter解析
 */
class ConcreteCollectionAdapterFactory: JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        val interfaceType = when (rawType) {
            ArrayList::class.java, LinkedList::class.java -> {
                // Java标准库中LinkedList与ArrayList有相同的属性，命中List。List采用ArrayList特化
                List::class.java
            }
            LinkedHashSet::class.java,
            HashSet::class.java,
            TreeSet::class.java -> {
                // 如上理由，命中Set。Set采用LinkedHashSet特化
                Set::class.java
            }
            else -> return null
        }
        // Element types are kept: ArrayList<String> becomes List<String>, and a raw ArrayList
        // becomes a raw List.
        val delegateType = if (type is ParameterizedType) {
            val elementTypes = type.actualTypeArguments
            Types.newParameterizedType(interfaceType, *elementTypes)
        } else {
            interfaceType
        }
        val delegate = moshi.adapter<Any>(delegateType)
        return if (interfaceType === List::class.java) {
            object : JsonAdapter<List<Any?>>() {
                override fun fromJson(reader: JsonReader): List<Any>? {
                    val list = delegate.fromJson(reader)
                    // The decoded list is copied into a new LinkedList or ArrayList; JSON null stays null.
                    return (list as? List<Any>)?.let { if (rawType === LinkedList::class.java) LinkedList(it) else ArrayList(it) }
                }
                override fun toJson(writer: JsonWriter, value: List<Any?>?) {
                    // Encoding needs no conversion, since any ArrayList or LinkedList is already a
                    // List the delegate accepts.
                    delegate.toJson(writer, value)
                }
            }
        } else {
            object : JsonAdapter<Set<Any?>>() {
                /**
                 * Returns a TreeSet or LinkedHashSet to match the declared field. A TreeSet copy
                 * sorts by natural order, so its elements must be Comparable or the copy throws
                 * ClassCastException.
                 */
                override fun fromJson(reader: JsonReader): Set<Any>? {
                    val set = delegate.fromJson(reader)
                    // Copied into a TreeSet for TreeSet fields, else into a LinkedHashSet, which
                    // keeps the element order of the JSON array.
                    return (set as? Set<Any>)?.let { if (rawType === TreeSet::class.java) TreeSet(it) else LinkedHashSet(it) }
                }

                override fun toJson(writer: JsonWriter, value: Set<Any?>?) {
                    delegate.toJson(writer, value)
                }
            }
        }
    }
}
