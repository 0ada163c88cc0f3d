/*
 * Gson model for a JSON object holding an integer "reqId" and a nested "data" object with
 * "firstname", "lastname" and "email" strings, each mapped by @SerializedName and marked @Expose.
 */
package com.draratec.tgcplus.teachcoplus.migration.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class AccountFolder {
    @SerializedName("reqId")
    @Expose()
    private Integer reqId;
    @SerializedName("data")
    @Expose()
    private Data data;


    public class Data {
        @SerializedName("firstname")
        @Expose()
        private String firstname;
        @SerializedName("lastname")
        @Expose()
        private String lastname;
        @SerializedName("email")
        @Expose()
        private String email;
    }
}
