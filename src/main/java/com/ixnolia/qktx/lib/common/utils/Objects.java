package com.ixnolia.qktx.lib.common.utils;

public class Objects {

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
