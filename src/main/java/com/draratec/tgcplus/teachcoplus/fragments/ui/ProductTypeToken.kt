/*
 * Gson type token that captures the nullable Product type for generic deserialization.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken
import com.dorririx.greatcoursesplus.models.Product

internal class ProductTypeToken : TypeToken<Product?>()
