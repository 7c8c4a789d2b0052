package app.rom

/** RomHelper for Huawei devices. */
class HuaweiHelper : RomHelper()
