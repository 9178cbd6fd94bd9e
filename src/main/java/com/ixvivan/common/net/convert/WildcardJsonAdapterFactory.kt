/*
 * Moshi adapter factory that handles types containing wildcards by rewriting each wildcard to its
 * first upper bound, so List<? extends Foo> is served by the adapter for List<Foo>.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class WildcardJsonAdapterFactory : JsonAdapter.Factory {

    /**
     * 将 WildcardType 和 ParameterizedType 中的通配符
     * 替换为具体类型
     *
     * 	•	移除通配符 → 转换为上限类型
     * 	•	递归处理泛型参数
     * 	•	支持嵌套泛型类型
     */

    private fun removeWildcards(type: Type): Type {
        if (type is WildcardType) {
            return removeWildcards(type.upperBounds[0]) // 假设只有一个上限
        }
        if (type is ParameterizedType) {
            val actualTypeArguments = type.actualTypeArguments.map { removeWildcards(it) }.toTypedArray()
            // Owner and raw type are kept; only the arguments change, so nested generics are
            // rewritten at every level.
            return Types.newParameterizedTypeWithOwner(type.ownerType, type.rawType, *actualTypeArguments)
        }
        return type
    }

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val adjustedType = removeWildcards(type)

        // Returning null when nothing changed lets Moshi fall through to its other factories; the
        // rewritten type has no wildcards left.
        return if (adjustedType != type) {
            moshi.adapter<Any>(adjustedType, annotations)
        } else {
            null
        }
    }
}
