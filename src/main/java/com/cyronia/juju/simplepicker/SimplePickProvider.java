package com.cyronia.juju.simplepicker;

import android.support.v4.content.FileProvider;

/**
 * Description: 自定义的FileProvider用于获取Uri路径
 */

public class SimplePickProvider extends FileProvider {
}
