/*
 * String constants naming the file and directory of the dictType disk cache, grouped in a nested
 * holder class.
 */
package com.valvador.shixue.disCacheConst;

public class DiskCacheConst {

    public static abstract class DictType {

        public static final String FILE_NAME = "dictType_info";

        public static final String DIR_NAME = "dictType";
    }
}
