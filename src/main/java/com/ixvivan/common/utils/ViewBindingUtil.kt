/*
 * The two public functions find the binding class through bindingClass and then call that class's
 * static inflate method by reflection. So the binding must declare an inflate with exactly the
 * parameter list being looked up. The result is cast to the caller's VB without a check, so a
 * mismatch between the class found and VB only fails where the value is used.
 */
package com.ixvivan.common.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding class that a page names as a type argument of its base class, e.g.
 * ActivityMainBinding for `MainActivity : XHMainActivity<ActivityMainBinding>`.
 */
object ViewBindingUtil {

    /**
     * Looks up inflate(LayoutInflater) and invokes it with a null receiver because the method is
     * static.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB =
        bindingClass(genericOwner).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB

    /**
     * javaPrimitiveType selects boolean rather than java.lang.Boolean, so the lookup matches
     * inflate(LayoutInflater, ViewGroup, boolean) as a binding declares it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): VB = bindingClass(genericOwner).getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, layoutInflater, parent, attachToParent) as VB

    /**
     * Starts at the owner's runtime class and climbs superclasses, so a subclass of a page that
     * fixed the binding type still finds it one level up. Only type arguments that are plain
     * classes are tested; type variables and nested generic types are skipped.
     */
    private fun bindingClass(genericOwner: Any): Class<*> {
        var cls: Class<*>? = genericOwner.javaClass
        while (cls != null) {
            (cls.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            cls = cls.superclass
        }
        // Reached when no class in the chain passes a concrete ViewBinding class as a type
        // argument.
        throw IllegalArgumentException("No ViewBinding type argument on ${genericOwner.javaClass}")
    }
}
