/*
 * Empty interface that ApiUrlProvider implements, adding no methods.
 */
package com.example.kingnew.network;

public interface UrlProvider {
}
