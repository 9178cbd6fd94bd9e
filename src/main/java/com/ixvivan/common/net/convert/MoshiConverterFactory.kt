/*
 * Retrofit converter factory that turns request objects into JSON bodies and JSON response bodies
 * into objects, using one Moshi instance and an optional ResponseUnwrapper. Request conversion
 * honours the parameter's JsonQualifier annotations. Response conversion ignores qualifiers and
 * instead checks for WithoutStepParse, which makes the converter skip the unwrapper and decode the
 * body directly.
 */
package com.ixvivan.common.net.convert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedHashSet
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class MoshiConverterFactory private constructor(
    private val moshi: Moshi,
    private val unwrapper: ResponseUnwrapper?
) : Converter.Factory() {
    companion object {
        /**
         * @param unwrapper：允许传入业务解析器，用来针对项目中特定数据格式进行解析更新
         * 每次更新数据载体格式则更新对应的解析器即可，整个项目其他节点无感知
         * */
        fun create(moshi: Moshi, unwrapper: ResponseUnwrapper? = null): MoshiConverterFactory {
            return MoshiConverterFactory(moshi, unwrapper)
        }
    }

    /** Returns a `@Json` annotation qualified annotation set.  */
    private fun jsonAnnotations(annotations: Array<Annotation>): Set<Annotation> {
        // Created lazily, so a parameter without qualifiers gets the shared empty set without
        // allocating.
        var result: MutableSet<Annotation>? = null
        for (annotation: Annotation in annotations) {
            // Keeps an annotation only when its own class carries @JsonQualifier, so a custom
            // qualifier passes while Retrofit's @Body does not.
            if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
                if (result == null) result = LinkedHashSet()
                result.add(annotation)
            }
        }
        return result?.let { Collections.unmodifiableSet(it) }
            ?: emptySet()
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter: JsonAdapter<Any> = moshi.adapter(type, jsonAnnotations(parameterAnnotations))
        return MoshiRequestBodyConverter(adapter)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        var withoutStepParse = false
        for (annotation in annotations) {
            if (annotation is WithoutStepParse) {
                withoutStepParse = true
                break
            }
        }

        // Never returns null, so Retrofit uses this factory for every response type and does not
        // consult factories registered after it.
        return MoshiResponseBodyConverter.create<Any>(
            moshi,
            type,
            unwrapper,
            withoutStepParse,
        )
    }
}
