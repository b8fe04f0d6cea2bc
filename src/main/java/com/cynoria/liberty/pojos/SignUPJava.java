/*
 * Declares an empty class with no fields or methods.
 */
package com.cynoria.liberty.pojos;

public class SignUPJava {

}
