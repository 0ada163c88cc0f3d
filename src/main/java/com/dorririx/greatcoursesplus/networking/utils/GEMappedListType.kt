/*
 * Gson TypeToken that keeps the type List<GEMapped> at runtime.
 */
package com.dorririx.greatcoursesplus.networking.utils

import com.google.gson.reflect.TypeToken
import com.dorririx.greatcoursesplus.models.globalEntitlement.GEMapped

class GEMappedListType : TypeToken<List<GEMapped>>()
