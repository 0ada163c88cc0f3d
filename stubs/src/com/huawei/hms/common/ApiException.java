// Stand-in for the not-served Huawei Mobile Services.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
