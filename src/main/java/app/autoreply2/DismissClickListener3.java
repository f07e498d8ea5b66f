package app.autoreply2;

import android.content.DialogInterface;

public final class DismissClickListener3 implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
