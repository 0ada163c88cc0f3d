/*
 * Pairs a payload of type T with a status and an optional message. The three factory methods fix
 * the status, and only error takes a message; success and loading always leave it null.
 */
package com.dorririx.greatcoursesplus.networking.retrofitModels

data class TTCNetworkResource<out T>(val status: TTCNetworkStatus, val data: T, val message: String?) {
    companion object {
        fun <T> success(data: T):TTCNetworkResource<T> =

                TTCNetworkResource(TTCNetworkStatus.SUCCESS, data, null)

        fun <T> error(data:T, message: String):TTCNetworkResource<T> =

                TTCNetworkResource(TTCNetworkStatus.ERROR, data, message)

        fun <T> loading(data: T): TTCNetworkResource<T> =

                TTCNetworkResource(TTCNetworkStatus.LOADING, data, null)


    }
}
