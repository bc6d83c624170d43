/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.example.activeandroiddemo;

public class MainActivity {

}
