package com.example.kingnew.network.adapter;

/**
 * Held by ConverterHolder; no requests of its own are used.
 */
public class LongTypeAdapter {
}
