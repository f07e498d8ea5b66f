// Stand-in for the UMP consent SDK's main-thread handler under its second name (handler is MainHandler's).
package consentimpl;

import consentform.MainHandler;

public class MainThread extends MainHandler {
}
