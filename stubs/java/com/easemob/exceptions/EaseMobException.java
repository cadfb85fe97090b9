// Stand-in for the Easemob (环信) chat SDK, written for this project: the error the stand-in's
// contact calls throw.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
