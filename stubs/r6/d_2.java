// Stand-in for the Firebase Realtime Database's value listener (see com.google.firebase.database.c_2).
package r6;

public interface d_2 {
    void a(a_2 error);

    void b(com.google.firebase.database.a_2 snapshot);
}
