/*
 * The logged-in user and their current position, which stays null until it is known.
 */
package be.ac.valtevel.infof307.g02.models;

/**
 * Class representing the session of the logged-in user.
 */
public class Session {
    private User user;
    private Position position;

    public Session(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getUserName() {
        return user.getUserName();
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
