// Stands in for appcompat's AlertController, whose buttons, their messages, handler and dialog are private there
// (ClickDispatcher.java 20 is its button handler).
package alerts;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class AlertButtonController {
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public DialogInterface dialog;
}
