/*
 * Holds a protected helper that prints a string to standard output.
 */
package com.pellavia.sbaby.test;

public class AndroidDevelopJavaDoc {

	protected void print(String s){
		System.out.println(s);
	}

}
