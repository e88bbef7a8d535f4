/*
 * Stand-in for the objcopier library's FatalObjCopierException, which no registry here serves:
 * the checked exception that ObjCopier raises when a field cannot be copied.
 */
package io.github.thecarisma;

public class FatalObjCopierException extends Exception {
    public FatalObjCopierException(Throwable cause) {
        super(cause);
    }
}
