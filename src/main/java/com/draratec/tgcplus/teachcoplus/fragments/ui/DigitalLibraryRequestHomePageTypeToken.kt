/*
 * Gson TypeToken that captures the HomeResponse type at runtime.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken

import draratec.com.framework.models.response.HomeResponse

class DigitalLibraryRequestHomePageTypeToken : TypeToken<HomeResponse>()
