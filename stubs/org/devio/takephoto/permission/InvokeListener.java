// Stand-in for TakePhoto's InvokeListener: written from this project's caller (FeedbackActivity
// implements it); asked before each TakePhoto call whether it may run now.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
