// Stand-in for the not-served android-networking library: hands the work to OkHttp.
package com.androidnetworking.common;

public enum Priority { MEDIUM, HIGH, IMMEDIATE }
