/*
 * Wraps an outcome as a success value, a caught exception or a plain message; toString prints a
 * message bare and tags the other two.
 */
package com.kc.calculator.anytime.bean.base

sealed class ResultData<out T> {

    data class Success<T>(val data: T) : ResultData<T>()
    data class Error(val exception: Exception) : ResultData<Nothing>()
    data class ErrorMessage(val message: String) : ResultData<Nothing>()


    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> message
        }
    }
}
