/*
 * Builds one shared image loader at startup, then turns URL-and-ImageView calls into requests for
 * it. initialize must run first. It fills the lateinit mContext and imageLoader that every other
 * method reads. It also reads httpInterceptor, so that field has to be set beforehand for it to be
 * added to the HTTP client. The load methods build a request from mContext, the URL and the target
 * view, while execute passes a ready request straight to the loader.
 */
package unnamed

import android.content.Context
import android.widget.ImageView

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication

import java.util.ArrayList

class ImageLoaderHelper {

    lateinit var imageLoader: lu4

    lateinit var mContext: Context

    var httpInterceptor: rq2? = null

    fun loadImage(imageView: ImageView?, url: String) {
        // A null imageView yields a null request, so nothing is submitted and no error is raised.
        val request = imageView?.let {
            val builder = qi1(mContext)
            builder.d = url
            an2.d(builder, imageView)
            builder.b()
        }
        request?.let { imageLoader.a(it) }
    }

    fun loadImageWithoutCache(imageView: ImageView?, url: String) {
        val request = imageView?.let {
            val builder = qi1(mContext)
            builder.d = url

            // This vm2.a(builder, false) call, made before the view is bound, is the only
            // difference from loadImage.
            vm2.a(builder, false)

            an2.d(builder, imageView)
            builder.b()
        }
        request?.let { imageLoader.a(it) }
    }

    fun execute(request: tm2) {
        imageLoader.a(request)
    }

    fun initialize(application: DraraTecPlusApplication) {
        mContext = application
        val clientBuilder = qz3()
        val interceptors = clientBuilder.c
        // Both interceptors join the builder's list in this order before rz3 is built from that
        // builder, so they must be added here and not after it.
        interceptors.add(httpInterceptor)
        interceptors.add(ImageInterceptor())
        val okHttpClient = rz3(clientBuilder)
        val loaderBuilder = qa3(application, 10)
        val extras = loaderBuilder.e as nx1
        val interceptorList = ArrayList<Any>()
        val mapperList = ArrayList<Any>()
        val keyerList = ArrayList<Any>()
        val fetcherFactoryList = ArrayList<nh>()
        val decoderFactoryList = ArrayList<uo0>()
        val clientProvider = w1(10, okHttpClient)
        val cacheStrategyProvider = fq(5)
        val lazyClientProvider = w1(14, clientProvider)
        val networkFetcherFactory = ys3(lazyClientProvider, cacheStrategyProvider, 4)
        fetcherFactoryList.add(nh(4, networkFetcherFactory, dh6::class))
        decoderFactoryList.add(uo0(nb2(0), 0))
        decoderFactoryList.add(uo0(nb2(2), 0))
        decoderFactoryList.add(uo0(nb2(1), 0))
        loaderBuilder.d = vo0(
            t8.t(interceptorList),
            t8.t(mapperList),
            t8.t(keyerList),
            t8.t(fetcherFactoryList),
            t8.t(decoderFactoryList)
        )
        extras.a(an2.b, c11(200))
        val context = loaderBuilder.b as Context
        val defaults = loaderBuilder.c as qm2
        // Same defaults, with the collected extras attached.
        val requestDefaults = qm2(
            defaults.a, defaults.b, defaults.c, defaults.d, defaults.e, defaults.f, defaults.g,
            defaults.h, defaults.i, defaults.j, defaults.k, defaults.l, defaults.m,
            px1(t8.u(extras.a))
        )
        // Kotlin lazy defers creating the memory and disk caches until they are first accessed,
        // not during initialize.
        val memoryCacheLazy = lazy(w1(9, loaderBuilder))
        val diskCacheLazy = lazy(fq(4))
        val components = loaderBuilder.d as vo0?
            ?: vo0(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        imageLoader = lu4(iu4(context, requestDefaults, memoryCacheLazy, diskCacheLazy, components))
    }
}
