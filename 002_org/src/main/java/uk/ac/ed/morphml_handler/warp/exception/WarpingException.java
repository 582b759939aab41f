/*
 * Checked Throwable that carries a message when a warp cannot be built.
 */
package uk.ac.ed.morphml_handler.warp.exception;

public class WarpingException extends Throwable{
    public WarpingException(String message)
    {
        super(message);
    }
}
