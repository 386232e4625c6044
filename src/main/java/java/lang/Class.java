/*
 * Declares an empty final generic class whose private constructor blocks outside instantiation.
 */
package java.lang;

public final class Class<T> {

    private Class() {}
}
