package app.reflect

import java.lang.reflect.Method

/**
 * 用于 添加和读取 异常
 */
internal object ThrowableSuppression {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        // methods lists public members only. addSuppressedMethod stays null unless a one-Throwable
        // addSuppressed exists, so callers must null-check it.
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        // getSuppressed is looked up as well, but the result is not kept
        methods.firstOrNull { it.name == "getSuppressed" }
    }
}
