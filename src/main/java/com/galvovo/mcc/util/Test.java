/*
 * Declares an empty public class with no fields or methods.
 */
package com.galvovo.mcc.util;

public class Test {

}
