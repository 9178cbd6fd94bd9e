package com.ixvivan.common.net.convert

/**
 * Marks a Retrofit method whose response body is parsed as it is, without the ResponseUnwrapper.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WithoutStepParse
