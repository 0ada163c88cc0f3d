/*
 * Gson type token capturing TTCCustomerInfoV2 so its generic type survives deserialization.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.google.gson.reflect.TypeToken
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2

internal class ActiveSubTypeToken : TypeToken<TTCCustomerInfoV2>()
