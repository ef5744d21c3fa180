/*
 * Null-tolerant emptiness checks for maps, collections and arrays, plus max and min over a
 * collection by natural ordering. Every method is static synchronized, so concurrent calls
 * serialize on the class lock.
 */
package com.example.kingnew.util;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 集合辅助类
 */
public class CollectionUtil {

    /**
     * 工具类方法
     * 判定 sources为不为空
     *
     * @param sources kv型
     * @return 判定结果
     */
    public static synchronized boolean isEmpty(@Nullable Map sources) {
        return sources == null || sources.isEmpty();
    }

    /**
     * 工具类方法
     * 判定 sources为不为空
     *
     * @param sources 集合
     * @return boolean值
     */
    public static synchronized boolean isEmpty(@Nullable Collection sources) {
        return sources == null || sources.size() <= 0;
    }

    /**
     * 工具类方法
     * 判定 sources为不为空
     *
     * @param sources 数组
     * @return boolean值
     */
    @SafeVarargs
    public static synchronized <T> boolean isEmpty(T... sources) {
        // A null array or a call with no arguments gives true, while a single non-array argument
        // is wrapped in a one-element array and so gives false.
        return sources == null || sources.length <= 0;
    }

    public static synchronized <T extends Comparable> T max(@Nullable Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            // Null and empty inputs throw rather than return null.
            throw new NoSuchElementException();
        }
        Iterator<T> it = collection.iterator();
        T max = it.next();
        while (it.hasNext()) {
            T next = it.next();
            // The strict comparison keeps the earliest of equal maxima: for [3, 7, 7] the first 7
            // is returned.
            if (max.compareTo(next) < 0) {
                max = next;
            }
        }
        return max;
    }

    public static synchronized <T extends Comparable> T min(@Nullable Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            throw new NoSuchElementException();
        }
        Iterator<T> it = collection.iterator();
        T min = it.next();
        while (it.hasNext()) {
            T next = it.next();
            if (min.compareTo(next) > 0) {
                min = next;
            }
        }
        return min;
    }

}
