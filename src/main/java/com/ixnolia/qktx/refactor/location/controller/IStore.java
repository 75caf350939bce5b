package com.ixnolia.qktx.refactor.location.controller;

/**
 * describe: UI 数据状态接口
 *           Controller 可以通过 generic type 来确定 Store
 *
 */
public interface IStore {
}
