// Stand-in for the Firebase Realtime Database's error (see com.google.firebase.database.c_2).
package r6;

public class a_2 {

    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
