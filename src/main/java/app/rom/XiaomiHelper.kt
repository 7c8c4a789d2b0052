package app.rom

/** RomHelper for Xiaomi devices. */
class XiaomiHelper : RomHelper()
