// Stand-in for the update SDK's answer to an update check. The stand-in update service never
// finds an update, so no instance is ever handed out with status 0.
package com.umeng.update;

public class UpdateResponse {
}
