// Plain stand-in for the user Firebase signed in.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}
