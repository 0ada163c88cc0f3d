/*
 * Runs three network calls on the IO dispatcher: signed-in entitlement, entitlement by code, and
 * login. Each returns a LiveData that emits a loading state, then either success with the raw
 * Retrofit response or an error. Every error is also posted to errorResponse, so one observer can
 * react to failures from any call.
 */
package com.draratec.tgcplus.teachcoplus.viewModels

import com.draratec.tgcplus.teachcoplus.utils.AuthHelper
import com.dorririx.greatcoursesplus.models.entitlement.TTCEntitlement
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import unnamed.ApiClient
import unnamed.MainRepository

class MainViewModel(
    private val mainRepository: MainRepository
) : ViewModel() {

    /**
     * Shared error channel for all three calls, which consumes each value once, so an error
     * already handled is not replayed to an observer attached later.
     */
    val errorResponse = SingleEventMutableLiveData<TTCNetworkResource<Any?>>()
    fun getGlobalEntitlement(userId: String, subAccessCode: String) = liveData(Dispatchers.IO) {
        emit(TTCNetworkResource.loading(null))
        try {
            val geRequest = emptyMap<String, String>()
            // A missing config, TTCConfigUrls or entitlement URL throws here, so the catch turns
            // it into an error state and no request is sent.
            val response = ApiClient.getApiService(mainRepository.context, mainRepository.tvPlatform).fetchEntitlement(
                mainRepository.configStore.getConfig()?.TTCConfigUrls?.wondriumGlobalEntitlementV2 ?: throw java.lang.NullPointerException(),
                mainRepository.tvPlatform.rawValue, userId, subAccessCode, geRequest
            )
            emit(TTCNetworkResource.success(response))
        } catch (exception: Exception) {
            val errorResource: TTCNetworkResource<Any?> = TTCNetworkResource.error(data = null, message = exception.message ?: "Error Occurred!")
            // postValue is used because this block runs on an IO thread, where setValue is not
            // allowed.
            errorResponse.postValue(errorResource)
            emit(errorResource)
        }
    } as LiveData<TTCNetworkResource<Response<TTCEntitlement>>>

    fun getNonLoggedInGlobalEntitlement() = liveData(Dispatchers.IO) {
        emit(TTCNetworkResource.loading(null))
        try {
            val geRequest = emptyMap<String, String>()
            val response = ApiClient.getApiService(mainRepository.context, mainRepository.tvPlatform).fetchEntitlementByCode(
                mainRepository.configStore.getConfig()?.TTCConfigUrls?.wondriumGlobalEntitlementV2 ?: throw java.lang.NullPointerException(),
                mainRepository.tvPlatform.rawValue, "plus", geRequest
            )
            emit(TTCNetworkResource.success(response))
        } catch (exception: Exception) {
            val errorResource: TTCNetworkResource<Any?> = TTCNetworkResource.error(data = null, message = exception.message ?: "Error Occurred!")
            errorResponse.postValue(errorResource)
            emit(errorResource)
        }
    } as LiveData<TTCNetworkResource<Response<TTCEntitlement>>>

    fun postLogin(userName: String, password: String) = liveData(Dispatchers.IO) {
        emit(TTCNetworkResource.loading(null))

        try {

            // AuthHelper builds the payload, which is sent as its string form; a failure here ends
            // in the same error state as a network failure.
            val jsonObject = AuthHelper.encryptCredentialsPayload(userName, password)

            val response = mainRepository.login(jsonObject.toString())

            emit(TTCNetworkResource.success(response))
        } catch (exception: Exception) {
            val errorResource: TTCNetworkResource<Any?> = TTCNetworkResource.error(data = null, message = exception.message ?: "Error Occurred!")
            errorResponse.postValue(errorResource)
            emit(errorResource)
        }
    } as LiveData<TTCNetworkResource<Response<String>>>

    // Delivers each newly set value to observers only once.
    class SingleEventMutableLiveData<T> : MutableLiveData<T>() {
        // Set to true by setValue and cleared by the first wrapped observer that receives the
        // value.
        private val pending = AtomicBoolean(false)
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, Observer<T> { value ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            })
        }

        override fun setValue(value: T) {
            pending.set(true)
            super.setValue(value)
        }
    }
}
