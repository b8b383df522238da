package com.norridor.nohelper.entity;

/**
 * Only two states. An app that is not installed has no value here.
 */
public enum InstallStatus {
    INSTALLED, //安装成功
    UPDATABLE//可更新
}
