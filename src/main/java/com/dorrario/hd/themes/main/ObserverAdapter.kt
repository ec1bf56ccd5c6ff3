package com.dorrario.hd.themes.main

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// classId selects which wrapped lambda type this adapter dispatches to
class ObserverAdapter(val `function`: Function1<*, *>, val classId: Int): Observer<Any?>,
    FunctionAdapter {
    /**
     * Equality uses only the wrapped function, which matches hashCode, so two adapters around the
     * same function compare equal.
     */
    override fun equals(`object`: Any?): Boolean = when (classId) {
        0 -> `object` is Observer<*> && `object` is FunctionAdapter && this.`function` == `object`.functionDelegate
        1 -> `object` is Observer<*> && `object` is FunctionAdapter && this.`function` == `object`.functionDelegate
        else -> `object` is Observer<*> && `object` is FunctionAdapter && this.`function` == `object`.functionDelegate
    }

    /**
     * The cast throws ClassCastException when classId does not match the function's type. Ids 1
     * and above share one branch (the decompiler named an ad SDK's lambda there; any one-argument
     * function fits).
     */
    override fun getFunctionDelegate(): Function<*> = when (classId) {
        0 -> `function` as MainActivityValueCallback
        1 -> `function`
        else -> `function`
    }

    override fun hashCode(): Int = when (classId) {
        0 -> `function`.hashCode()
        1 -> `function`.hashCode()
        else -> `function`.hashCode()
    }

    /**
     * Casts the same way as getFunctionDelegate, so a mismatched classId fails on each change.
     */
    override fun onChanged(value: Any?) {
        when (classId) {
            0 -> (`function` as MainActivityValueCallback).invoke(value)
            1 -> (`function` as (Any?) -> Unit).invoke(value)
            else -> (`function` as (Any?) -> Unit).invoke(value)
        }
    }
}
