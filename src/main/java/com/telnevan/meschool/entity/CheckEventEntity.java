/*
 * Holds only a private string id, with no constructor, getter or setter.
 */
package com.telnevan.meschool.entity;

public class CheckEventEntity {

    private String id;
}
