/*
 * Declares no fields or methods; an instance carries nothing but its type.
 */
package com.example.kingnew.javabean;

public class CreateNewStoreBean {
}
