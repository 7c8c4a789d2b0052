package app.rom

/** RomHelper for Lenovo devices. */
class LenovoHelper : RomHelper()
