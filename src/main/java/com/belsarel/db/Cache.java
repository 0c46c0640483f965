/*
 * Holds a shared cache key name as a string constant.
 */
package com.belsarel.db;

public class Cache {

    public static final String TEST_CACHE = "samplecache";
}
