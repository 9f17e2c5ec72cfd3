/*
 * Carries a single error code string, fixed at construction.
 */
package app.model;

public class Token {

    public final String errCode;

    public Token(String errCode) {

        this.errCode = errCode;
    }
}
