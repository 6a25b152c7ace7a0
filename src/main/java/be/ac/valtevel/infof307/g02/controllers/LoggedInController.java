/*
 * Base of the controllers of the earlier layout that act for a logged-in user: it holds the
 * session, and onInit is the hook they override once it is set.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.models.Session;

public class LoggedInController extends Controller {
    protected Session session;

    public void onInit() {
    }
}
