/*
 * Declares an empty public class that has no fields or methods.
 */
package cn.obbelor.fix;

public class ObbelorFixIndex {

}
