/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.pellavia.mid;

public class Demo {

}
