package helpers

import android.app.Activity
import com.dorrario.hd.themes.listeners.OnDialogCloseListener

/**
 * Written for call_info.TempActivity: holds the screen that asks for the contacts permissions, so
 * its result listener can check that the screen is still open before filling it. The close
 * listener is taken as TempActivity passes it; nothing here shows a dialog of its own.
 */
class PermissionHelper(val activity: Activity?, listener: OnDialogCloseListener?)
