// Stand-in for the UMP consent SDK's form-dismissed listener.
package consent;

public interface ConsentCheckListener {

    void onChecked();
}
