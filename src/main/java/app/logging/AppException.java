/*
 * Abstract unchecked exception with no members, usable only through concrete subclasses.
 */
package app.logging;

public abstract class AppException extends RuntimeException {
}
