package java.lang;

/**
 * Private constructor, so no other Java code can instantiate this class.
 */
public final class Class<T> {

    private Class() {}
}
