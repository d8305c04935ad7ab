/*
 * Declares an SDK-specific FileProvider subclass with no added behaviour.
 */
package com.zj.zjsdk.core.Provider;

import android.support.v4.content.FileProvider;

public class ZjFileProvider extends FileProvider {
}
