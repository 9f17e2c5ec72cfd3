package app.model;

public class Token {

    public final String token;

    public Token(String token) {

        this.token = token;
    }
}
