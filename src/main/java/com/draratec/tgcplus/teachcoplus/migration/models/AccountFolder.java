package com.draratec.tgcplus.teachcoplus.migration.models;

import unnamed.ch5;
import unnamed.tw1;

/**
 * Holds reqId plus a nested Data with first name, last name and email.
 */
public class AccountFolder {
    @ch5("reqId")
    @tw1()
    private Integer reqId;
    @ch5("data")
    @tw1()
    private Data data;


    /**
     * A non-static inner class, so each Data instance belongs to an enclosing AccountFolder.
     */
    public class Data {
        @ch5("firstname")
        @tw1()
        private String firstname;
        @ch5("lastname")
        @tw1()
        private String lastname;
        @ch5("email")
        @tw1()
        private String email;
    }
}
