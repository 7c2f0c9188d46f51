/*
 * Holds the base URL that the Retrofit clients are built against.
 */
package com.ralrilin.arfa.util;

public class AppConfig {

    public static String BASE_URL = "http://pos.shop-server.example/api/android2/";
}
