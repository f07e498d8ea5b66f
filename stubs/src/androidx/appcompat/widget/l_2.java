// Stand-in for the completion listener type (obfuscated name) that the task library's executor listener holds.
package androidx.appcompat.widget;

import app.tasks.OnCompleteListener;

public interface l_2 extends OnCompleteListener {
}
