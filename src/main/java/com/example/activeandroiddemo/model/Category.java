/*
 * Declares an empty model class that has no fields, methods or behavior.
 */
package com.example.activeandroiddemo.model;

public class Category {

}
