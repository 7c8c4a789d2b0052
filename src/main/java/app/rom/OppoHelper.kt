package app.rom

/** RomHelper for Oppo devices. */
class OppoHelper : RomHelper()
