/*
 * Gson TypeToken that keeps the type List<GERules> at runtime.
 */
package com.dorririx.greatcoursesplus.networking.utils

import com.google.gson.reflect.TypeToken
import com.dorririx.greatcoursesplus.models.globalEntitlement.GERules

class GERulesListType : TypeToken<List<GERules>>()
