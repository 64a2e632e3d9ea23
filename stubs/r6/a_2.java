// Stand-in for the Firebase Realtime Database's error (see com.google.firebase.database.c_2).
package r6;

public class a_2 {
}
