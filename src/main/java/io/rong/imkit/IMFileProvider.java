package io.rong.imkit;

import androidx.core.content.FileProvider;

/**
 * 融云文件共享 provider类
 */
public class IMFileProvider extends FileProvider {
}
