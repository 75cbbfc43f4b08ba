// Plain stand-in for Firebase Auth: a credential that holds an id token signs in, and then there is
// a current user; one without fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any non-empty token passes at once; the real call checks it with Firebase.
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return new Task<>(null, new IllegalArgumentException("The credential holds no id token"));
        }
        currentUser = new FirebaseUser();
        return new Task<>(new AuthResult(), null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
