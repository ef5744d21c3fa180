/*
 * Holds one shared instance of each JSON type adapter, created when this class first loads, so
 * callers can reuse them instead of constructing new ones.
 */
package com.example.kingnew.network;

import com.example.kingnew.network.adapter.DoubleTypeAdapter;
import com.example.kingnew.network.adapter.FloatTypeAdapter;
import com.example.kingnew.network.adapter.IntTypeAdapter;
import com.example.kingnew.network.adapter.LongTypeAdapter;
import com.example.kingnew.network.adapter.ObjectTypeAdapter;
import com.example.kingnew.network.adapter.StringTypeAdapter;

public class ConverterHolder {
    /**
     * The fields are final, so the references never change, but any state inside an adapter is
     * shared by every user.
     */
    public static final StringTypeAdapter stringTypeAdapter = new StringTypeAdapter();
    public static final IntTypeAdapter intTypeAdapter = new IntTypeAdapter();
    public final static LongTypeAdapter longTypeAdapter = new LongTypeAdapter();
    public final static DoubleTypeAdapter doubleTypeAdapter = new DoubleTypeAdapter();
    public final static FloatTypeAdapter floatTypeAdapter = new FloatTypeAdapter();
    public static final ObjectTypeAdapter objectTypeAdapter = new ObjectTypeAdapter();
}
