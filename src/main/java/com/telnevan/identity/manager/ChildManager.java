/*
 * Declares a class that has no fields or methods.
 */
package com.telnevan.identity.manager;

public class ChildManager {
}
