// Stand-in for AndroidX ActivityResultCallback: receives a launcher's result (ActivityResult or Boolean, by contract).
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
